/*
 * Connects to a Bluetooth device and relays each connection status, creating and storing a device
 * session when the connection reports CONNECTED. run gets the repository's connection flow and
 * wraps it in a new flow that collects every response. When a success carries CONNECTED, it asks
 * the repository for the connected device. Only if that device's UUID matches the request does it
 * build a session through the factory and save it in the shared storage.
 */
package ru.melritra.bluetoothControl.interactors.bluetoothConnector.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ru.melritra.bluetoothControl.domain.bluetooth.ConnectingStatus
import ru.melritra.bluetoothControl.domain.deviceSession.BluetoothDeviceSessionFactory
import ru.melritra.bluetoothControl.interactors.bluetoothConnector.requests.ConnectToBluetoothDeviceRequest
import ru.melritra.bluetoothControl.repository.BluetoothConnectionRepository
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseFlowableUseCase
import ru.melritra.common.core.utils.Log
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage

class OpenBluetoothDeviceSessionFlowableUseCase internal constructor(
    private val bluetoothConnectionRepository: BluetoothConnectionRepository,
    private val bluetoothDeviceSessionFactory: BluetoothDeviceSessionFactory,
    private val sessionStorage: PandoraDeviceSessionStorage,
) : BaseFlowableUseCase<ConnectToBluetoothDeviceRequest, ConnectingStatus>() {

    override suspend fun run(request: ConnectToBluetoothDeviceRequest): Flow<Response<ConnectingStatus>> {
        // connect is called as soon as run executes, but its flow is collected only when the
        // returned flow is collected.
        val connectionFlow = bluetoothConnectionRepository.connect(
            uuid = request.deviceUuid,
            parameters = request.connectionParameters,
        )

        return flow {
            connectionFlow.collect { response ->

                val status = (response as? Response.Success)?.value

                // Failures yield a null status and skip this block, so they never create a
                // session.
                if (status == ConnectingStatus.CONNECTED) {
                    val connectedDeviceResponse =
                        bluetoothConnectionRepository.getConnectedDevice()
                    val connectedInfo = (connectedDeviceResponse as? Response.Success)?.value

                    // The session is bound only to the device that was requested
                    if (connectedInfo != null && connectedInfo.deviceUuid == request.deviceUuid) {
                        val bleDeviceSession =
                            bluetoothDeviceSessionFactory.createBluetoothSession(connectedInfo)

                        sessionStorage.setCurrentSession(bleDeviceSession)

                        Log.log.debug { "Session created" }
                    }
                }

                // Every response, failed or not, is re-emitted after the session step, so a
                // CONNECTED status reaches collectors only after the session is stored. On a UUID
                // mismatch, CONNECTED is still emitted but no session is stored.
                emit(response)
            }
        }
    }
}
