/*
 * Declares the contract for working with an alarm unit: connecting, firmware writing and CRC
 * checks, boot and program modes, settings, clone and bypass data, dynamic peripherals, event
 * history, time sync and control commands. Most operations wrap their outcome in Response.
 * Long-running work returns a Flow of Response values, as for firmware writes, CRC checks, event
 * history and bypass learning. Device state is exposed as a StateFlow, while polling for it is
 * started and stopped by separate non-suspending calls.
 */
package ru.melritra.devices.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.alarmDevice.DataWritingProgress
import ru.melritra.devices.domain.alarmDevice.bypass.BypassLearningState
import ru.melritra.devices.domain.alarmDevice.bypass.CloneBypassState
import ru.melritra.devices.domain.alarmDevice.bypass.CloneData
import ru.melritra.devices.domain.alarmDevice.commands.AlarmControlCommand
import ru.melritra.devices.domain.alarmDevice.commands.ControlCommandCodeResponse
import ru.melritra.devices.domain.alarmDevice.commands.ControlCommandResponse
import ru.melritra.devices.domain.alarmDevice.commands.SetProgramModeResponse
import ru.melritra.devices.domain.alarmDevice.connection.ConnectionState
import ru.melritra.devices.domain.alarmDevice.fastSettings.AccelerometerSettings
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareApplyingStatus
import ru.melritra.devices.domain.alarmDevice.firmware.MldFirmwareFile
import ru.melritra.devices.domain.alarmDevice.firmware.PldFirmwareFile
import ru.melritra.devices.domain.alarmDevice.firmware.VoiceFirmwareFile
import ru.melritra.devices.domain.alarmDevice.information.AlarmDeviceInformation
import ru.melritra.devices.domain.alarmDevice.information.ModemInformation
import ru.melritra.devices.domain.alarmDevice.information.VehicleInformation
import ru.melritra.devices.domain.alarmDevice.peripheral.DynamicPeripheralDevice
import ru.melritra.devices.domain.alarmDevice.settings.AlarmDeviceSettings
import ru.melritra.devices.domain.alarmDevice.state.DeviceState
import ru.melritra.devices.domain.appDevice.ConnectionType

interface AlarmDeviceInteractionRepository {

    suspend fun connect() : Response<Unit>

    suspend fun disconnect() : Response<Unit>

    /**
     * Returns a Flow, so each DataWritingProgress step, or a failure, arrives as its own Response.
     */
    suspend fun applyMldFirmware(): Flow<Response<DataWritingProgress>>

    suspend fun checkMldCrc(): Flow<Response<DataWritingProgress>>

    suspend fun checkVoiceCrc(): Flow<Response<DataWritingProgress>>

    suspend fun exitBootMode(): Response<Unit>

    suspend fun exitProgramMode(): Response<Unit>

    suspend fun setBluetoothBootMode(): Response<Unit>

    /**
     * Unlike most members this does not suspend, so it can be called outside a coroutine.
     */
    fun setBoostMode(enabled: Boolean): Response<Unit>

    suspend fun getMldApplyingStatus(): Response<FirmwareApplyingStatus>

    suspend fun getModemInformation(): Response<ModemInformation>

    suspend fun writeMldFirmwareFile(firmware: MldFirmwareFile): Flow<Response<DataWritingProgress>>

    suspend fun writePldFirmwareFile(firmware: PldFirmwareFile): Flow<Response<DataWritingProgress>>

    suspend fun writeVoiceFirmwareFile(firmware: VoiceFirmwareFile): Flow<Response<DataWritingProgress>>

    suspend fun getConnectionStateFlow(): Flow<Response<ConnectionState>>

    suspend fun getDeviceInformation(): Response<AlarmDeviceInformation>

    suspend fun getVehicleInformation(): Response<VehicleInformation>

    suspend fun setBootMode(): Response<Unit>

    /**
     * The pin is passed as a String, and the outcome comes back as a SetProgramModeResponse, not
     * as Unit.
     */
    suspend fun setProgramMode(pin: String): Response<SetProgramModeResponse>

    suspend fun startMldApplying(): Response<Unit>

    /**
     * A StateFlow always holds a current value, so a new collector gets the latest DeviceState at
     * once.
     */
    suspend fun getDeviceState(): StateFlow<DeviceState>

    /**
     * Not suspending, this only starts the requests and reports through Response;
     * stopRequestingDeviceState is the matching call.
     */
    fun startRequestingDeviceState(delayMs: Long): Response<Unit>

    fun stopRequestingDeviceState(): Response<Unit>

    suspend fun requestPreviousEvents(count: Int): Response<Unit>

    /**
     * Each history entry is emitted as its own Response-wrapped DeviceState, up to the caller's
     * count.
     */
    suspend fun getEventsHistory(count: Int): Flow<Response<DeviceState>>

    suspend fun resetEventsHistory(): Response<Unit>

    suspend fun increaseRemoteConnectionRate(): Response<Unit>
    suspend fun readSettings(): Response<AlarmDeviceSettings>
    suspend fun writeSettings(settings: AlarmDeviceSettings): Response<Unit>
    suspend fun writeSafeSettings(settings: AlarmDeviceSettings): Response<Unit>
    suspend fun resetSettings(): Response<Unit>
    suspend fun readAccelerometerSettings(): Response<AccelerometerSettings>
    suspend fun writeAccelerometerSettings(settings: AccelerometerSettings): Response<Unit>
    suspend fun readCloneData(): Response<CloneData>
    suspend fun writeCloneData(data: CloneData): Response<Unit>

    suspend fun getCloneBypassState(): Response<CloneBypassState>

    suspend fun learnBypass(): Flow<Response<BypassLearningState>>

    /**
     * Returns synchronously, with no suspension.
     */
    fun getCurrentConnectionType(): Response<ConnectionType>

    suspend fun readDynamicDevices(): Response<List<DynamicPeripheralDevice>>

    suspend fun deleteDynamicDevice(deviceId: Int): Response<Unit>

    /**
     * The null default lets callers omit deviceAddress; Kotlin forbids overrides from redeclaring
     * this default.
     */
    suspend fun pairDynamicDevice(deviceId: Int, deviceAddress: String? = null): Response<Unit>

    suspend fun updateDynamicDevice(deviceId: Int): Response<Unit>

    suspend fun syncTime(): Response<Unit>

    /**
     * Overloaded: this form takes a typed command and answers with ControlCommandResponse, while
     * the Int form answers with ControlCommandCodeResponse.
     */
    suspend fun sendControlCommand(command: AlarmControlCommand): Response<ControlCommandResponse>
    suspend fun sendControlCommand(commandCode: Int): Response<ControlCommandCodeResponse>
}
