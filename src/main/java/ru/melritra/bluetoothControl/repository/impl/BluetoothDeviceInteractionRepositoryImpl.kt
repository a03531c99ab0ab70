/*
 * Exposes Bluetooth operations on the current device session as Response values instead of thrown
 * exceptions. Each public method resolves the session from storage and takes the BluetoothProtocol
 * or DeviceConnectionManager element from it. It then calls into that element and wraps the
 * outcome. Failures are logged and turned into Response.Error.General. The firmware write is the
 * exception: it returns a Flow of progress values whose errors are remapped to firmware update
 * exceptions. The class keeps no state of its own and reads the session on every call, so each
 * method acts on whatever session is current at that moment.
 */
package ru.melritra.bluetoothControl.repository.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

import org.lighthousegames.logging.KmLogging

import ru.melritra.bluetoothControl.domain.bluetooth.alarmDevice.BluetoothManufacturerData
import ru.melritra.bluetoothControl.domain.bluetooth.alarmDevice.BluetoothOperationMode
import ru.melritra.bluetoothControl.domain.deviceSession.BluetoothProtocol
import ru.melritra.bluetoothControl.domain.errors.toBleFirmwareUpdateException
import ru.melritra.bluetoothControl.mappers.bluetooth.device.toBluetoothManufacturerData
import ru.melritra.bluetoothControl.repository.BluetoothDeviceInteractionRepository
import ru.melritra.common.bluetooth.protocol.bleBootDevice.model.BleFirmwareException
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.utils.Log
import ru.melritra.devices.domain.alarmDevice.DataWritingProgress
import ru.melritra.devices.domain.alarmDevice.DataWritingStatus
import ru.melritra.devices.domain.alarmDevice.firmware.BleFirmwareFile
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSession
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.domain.deviceSession.elements.DeviceConnectionManager
import ru.melritra.devices.domain.errors.DeviceSessionNotFoundException
import ru.melritra.devices.domain.errors.InvalidDeviceSessionState

/**
 * Every dependency is resolved lazily inside each call, so no element is cached between calls.
 */
class BluetoothDeviceInteractionRepositoryImpl(
    private val pandoraDeviceSessionStorage: PandoraDeviceSessionStorage
) : BluetoothDeviceInteractionRepository {

    /**
     * Throws DeviceSessionNotFoundException when storage has no current session; the public
     * methods' catch blocks turn this into an error response.
     */
    private fun getDeviceSession(): PandoraDeviceSession {
        return pandoraDeviceSessionStorage.currentSession
            ?: throw DeviceSessionNotFoundException()
    }

    /**
     * A session that lacks the connection manager element throws InvalidDeviceSessionState,
     * carrying the missing key and the session's connection type.
     */
    private fun getDeviceConnectionManager(): DeviceConnectionManager {
        return getDeviceSession().get(DeviceConnectionManager.Key)
            ?: throw InvalidDeviceSessionState(DeviceConnectionManager.Key, getDeviceSession().connectionType)
    }

    /**
     * Same lookup as the connection manager, but for the protocol element that every Bluetooth
     * call below goes through.
     */
    private fun getBluetoothProtocol(): BluetoothProtocol {
        return getDeviceSession().get(BluetoothProtocol.Key)
            ?: throw InvalidDeviceSessionState(BluetoothProtocol.Key, getDeviceSession().connectionType)
    }

    /**
     * Reads the protocol's current BLE mode without any device I/O; the only failures come from
     * resolving the session or protocol.
     */
    override suspend fun getBluetoothOperationMode(): Response<BluetoothOperationMode> {
        return try {
            Response.Success(
                getBluetoothProtocol()
                    .currentBleMode
            )
        } catch (e: Throwable) {
            val log = Log.log
            // The stack trace string is built only when error logging is enabled.
            if (KmLogging.isLoggingError) {
                log.errorApi("safeRun", e.stackTraceToString(), e)
            }
            Response.Error.General(e, e.message)
        }
    }

    /**
     * Reads manufacturer data from the common BLE device and maps it to the domain type; a failure
     * at any step of the chain yields a General error.
     */
    override suspend fun getBluetoothManufacturerData(): Response<BluetoothManufacturerData> {
        return try {
            Response.Success(
                getBluetoothProtocol()
                    .pandoraCommonBleDevice
                    .getManufacturerData()
                    .manufacturerData
                    .toBluetoothManufacturerData()
            )
        } catch (e: Throwable) {
            val log = Log.log
            if (KmLogging.isLoggingError) {
                log.errorApi("safeRun", e.stackTraceToString(), e)
            }
            Response.Error.General(e, e.message)
        }
    }

    /**
     * Entering boot mode goes through the common BLE device, while leaving it goes through the
     * boot device object of the protocol.
     */
    override suspend fun setBluetoothBootMode(): Response<Unit> {
        return try {
            getBluetoothProtocol()
                .pandoraCommonBleDevice
                .setBootMode()
            Response.Success(Unit)
        } catch (e: Throwable) {
            val log = Log.log
            if (KmLogging.isLoggingError) {
                log.errorApi("safeRun", e.stackTraceToString(), e)
            }
            Response.Error.General(e, e.message)
        }
    }

    /**
     * Uses the boot device's exit call, so the protocol must expose a boot device for this to
     * succeed.
     */
    override suspend fun exitBluetoothBootMode(): Response<Unit> {
        return try {
            getBluetoothProtocol()
                .pandoraBleBootDevice
                .exitBootMode()
            Response.Success(Unit)
            Response.Success(Unit)
        } catch (e: Throwable) {
            val log = Log.log
            if (KmLogging.isLoggingError) {
                log.errorApi("safeRun", e.stackTraceToString(), e)
            }
            Response.Error.General(e, e.message)
        }
    }

    override suspend fun writeBleFirmwareFile(
        firmware: BleFirmwareFile
    ): Flow<Response<DataWritingProgress>> {
        // The try only covers building the flow, meaning errors from resolving the protocol or
        // thrown by sendFirmware before a flow is returned. Errors raised while collecting are
        // handled by the catch operator instead.
        val responseFlow: Flow<Response<DataWritingProgress>> = try {
            val progressFlow = getBluetoothProtocol()
                .pandoraBleBootDevice
                .sendFirmware(firmware.data)
                .map {
                    // Progress is finished exactly when current equals total: 100 of 100 gives
                    // FINISHED_SUCCESS, 40 of 100 gives IN_PROCESS, and 0 of 0 is reported as
                    // finished at once.
                    if (it.current == it.total) DataWritingProgress(
                        DataWritingStatus.FINISHED_SUCCESS,
                        it.current,
                        it.total,
                        null
                    )
                    else DataWritingProgress(
                        DataWritingStatus.IN_PROCESS,
                        it.current,
                        it.total,
                        null
                    )
                }
            // Each progress value is wrapped in Success. An upstream failure emits one General
            // error through catch and ends the flow, without passing through the logging used on
            // the setup path.
            flow<Response<DataWritingProgress>> {
                progressFlow.collect { emit(Response.Success(it)) }
            }.catch { e ->
                emit(Response.Error.General(e, e.message))
            }
        } catch (e: Throwable) {
            val log = Log.log
            if (KmLogging.isLoggingError) {
                log.errorApi("safeFlowRun", e.stackTraceToString(), e)
            }
            // A setup failure produces a one-element flow, so callers always receive a flow to
            // collect.
            flowOf(Response.Error.General(e, e.message))
        }
        // BLE firmware errors are replaced by firmware update exceptions, keeping the error kind
        return responseFlow.map { response ->
            when (response) {
                is Response.Error.Network -> Response.Error.Network(
                    response.exception.let { if (it is BleFirmwareException) it.toBleFirmwareUpdateException() else it },
                    response.message
                )
                is Response.Error.Bluetooth -> Response.Error.Bluetooth(
                    response.exception.let { if (it is BleFirmwareException) it.toBleFirmwareUpdateException() else it },
                    response.message
                )
                is Response.Error.Wifi -> Response.Error.Wifi(
                    response.exception.let { if (it is BleFirmwareException) it.toBleFirmwareUpdateException() else it },
                    response.message
                )
                is Response.Error.General -> Response.Error.General(
                    response.exception.let { if (it is BleFirmwareException) it.toBleFirmwareUpdateException() else it },
                    response.message
                )
                is Response.Success -> response
            }
        }
    }

    /**
     * Non-suspending. It needs only the DeviceConnectionManager element, not BluetoothProtocol, so
     * it can succeed on a session that lacks the protocol element.
     */
    override fun setBoostMode(enabled: Boolean): Response<Unit> {
        return try {
            getDeviceConnectionManager()
                .setBoostMode(enabled)
            Response.Success(Unit)
        } catch (e: Throwable) {
            val log = Log.log
            if (KmLogging.isLoggingError) {
                log.errorApi("safeRun", e.stackTraceToString(), e)
            }
            Response.Error.General(e, e.message)
        }
    }
}
