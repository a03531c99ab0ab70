/*
 * Routes flow-returning calls by method name to one of two Bluetooth use cases on the interactor.
 * Each use case gets the raw JSON argument, and its result flow is mapped so every successful
 * value becomes a JSON string while errors pass through unchanged. An unmatched name gives null
 * instead of a flow.
 */
package ru.melritra.bluetoothControl.channels.connector

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.encodeToString

import ru.melritra.bluetoothControl.interactors.bluetoothConnector.BluetoothConnectorInteractor
import ru.melritra.common.core.channels.BaseFlowChannel
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider

class BluetoothConnectorFlowableChannelHandler(
    override val interactor: BluetoothConnectorInteractor,
) : BaseFlowChannel<BluetoothConnectorInteractor>() {
    /**
     * These are fixed strings, but dispatch in methodCall compares against each use case's
     * methodName property, not against this list.
     */
    override fun getMethodNames(): List<String> =
        listOf(
            "ScanBluetoothDevicesUseCase",
            "OpenBluetoothDeviceSessionFlowableUseCase",
        )

    /**
     * Returns null when method is null or matches neither use case.
     */
    override suspend fun methodCall(method: String?, json: String?): Flow<Response<String>>? {
        when (method) {
            interactor.scanBluetoothDevicesUseCase.methodName -> {
                return interactor.scanBluetoothDevicesUseCase.executeJson(json) {
                    // Each emitted Success has its value encoded with the shared JsonProvider
                    // format, and each Error is re-emitted as the same object.
                    return@executeJson it.map {
                        return@map when (it) {
                            is Response.Success -> {
                                Response.Success(
                                    JsonProvider.format.encodeToString(
                                        it.value
                                    )
                                )
                            }

                            is Response.Error -> return@map it
                        }
                    }
                }
            }

            interactor.openBluetoothDeviceSessionFlowableUseCase.methodName -> {
                // Uses the same Success-to-JSON and Error pass-through mapping as the scan branch.
                return interactor.openBluetoothDeviceSessionFlowableUseCase.executeJson(json) {
                    return@executeJson it.map {
                        return@map when (it) {
                            is Response.Success -> {
                                Response.Success(
                                    JsonProvider.format.encodeToString(
                                        it.value
                                    )
                                )
                            }

                            is Response.Error -> return@map it
                        }
                    }
                }
            }

            else -> return null
        }
    }
}
