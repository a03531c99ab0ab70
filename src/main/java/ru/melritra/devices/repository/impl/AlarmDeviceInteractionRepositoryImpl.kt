/*
 * Adapts the current device session to the repository interface. Each call looks up the active
 * PandoraDeviceSession, takes the element it needs (connection manager, control protocol or PcBase
 * protocol) and turns the outcome into a Response, mapping protocol models to domain types. The
 * safe* helpers turn thrown errors into Response.Error.General and log them, so most public
 * methods do not throw. Bulk PcBase reads and writes run inside pauseStateRequesting, which halts
 * periodic device-state polling on non-USB links and restarts it afterwards with the delay kept in
 * _delayMs. Flow methods build the protocol flow when called and report collection errors as
 * emitted error responses.
 */
package ru.melritra.devices.repository.impl

import co.touchlab.stately.concurrency.value

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

import org.lighthousegames.logging.KmLogging

import ru.melritra.common.alarmDevice.ActivateProgrammingModeCommand
import ru.melritra.common.alarmDevice.AlarmCpuCommand
import ru.melritra.common.alarmDevice.AlarmCpuCommandCode
import ru.melritra.common.alarmDevice.DeactivateProgrammingModeCommand
import ru.melritra.common.alarmDevice.UcrControlCommand
import ru.melritra.common.alarmDevice.UcrControlCommandResponse
import ru.melritra.common.alarmDevice.noUcrControlResponse
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.utils.Log
import ru.melritra.common.core.utils.hexStringToByteArray
import ru.melritra.common.pcbase.PcBaseProtocol
import ru.melritra.common.pcbase.model.firmware.PcBaseMldApplyingStatus
import ru.melritra.common.pcbase.model.firmware.PcBaseMldFirmware
import ru.melritra.common.pcbase.model.firmware.PcBasePldFirmware
import ru.melritra.common.pcbase.model.firmware.PcBaseVoiceFirmware
import ru.melritra.common.pcbase.model.peripheral.PcBaseDynamicDeviceCommand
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
import ru.melritra.devices.domain.alarmDevice.peripheral.renameDevicesByTypes
import ru.melritra.devices.domain.alarmDevice.settings.AlarmDeviceSettings
import ru.melritra.devices.domain.alarmDevice.settings.PcBaseSettingsCacheFactory
import ru.melritra.devices.domain.alarmDevice.state.DeviceState
import ru.melritra.devices.domain.appDevice.ConnectionType
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSession
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.domain.deviceSession.elements.AlarmDeviceControlProtocol
import ru.melritra.devices.domain.deviceSession.elements.getPandoraCpuAlarmDevice
import ru.melritra.devices.domain.deviceSession.elements.DeviceConnectionManager
import ru.melritra.devices.domain.deviceSession.elements.PcBase
import ru.melritra.devices.domain.errors.DeviceCommandCodeTimeoutException
import ru.melritra.devices.domain.errors.DeviceCommandTimeoutException
import ru.melritra.devices.domain.errors.DeviceSessionNotFoundException
import ru.melritra.devices.domain.errors.InvalidDeviceSessionState
import ru.melritra.devices.mappers.alarmDevice.toAlarmCpuCommand
import ru.melritra.devices.mappers.alarmDevice.telemetry.AlarmDeviceTelemetryToDeviceStateMapper
import ru.melritra.devices.mappers.alarmDevice.firmware.toFirmwareApplyingStatus
import ru.melritra.devices.mappers.pcbase.toAlarmDeviceInformation
import ru.melritra.devices.mappers.pcbase.accelerometer.toDomain
import ru.melritra.devices.mappers.pcbase.accelerometer.toPcBase
import ru.melritra.devices.mappers.pcbase.bypass.toBypassLearningState
import ru.melritra.devices.mappers.pcbase.bypass.toCloneBypassState
import ru.melritra.devices.mappers.pcbase.bypass.toCloneData
import ru.melritra.devices.mappers.pcbase.bypass.toPcBaseCloneData
import ru.melritra.devices.mappers.pcbase.peripheral.toDomain
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

/**
 * Holds no session itself: every operation resolves the session from pandoraDeviceSessionStorage
 * at call time, so a session swapped in the storage is picked up by the next call.
 * settingsCacheFactory may be null, in which case no settings cache is ever attached.
 */
class AlarmDeviceInteractionRepositoryImpl(
    private val pandoraDeviceSessionStorage: PandoraDeviceSessionStorage,
    private val settingsCacheFactory: PcBaseSettingsCacheFactory?,
) : AlarmDeviceInteractionRepository {

    /**
     * Last polling interval passed to startRequestingDeviceState, starting at 2000 ms.
     * pauseStateRequesting and getEventsHistory read it to restart polling with the same interval
     * after they stop it.
     */
    internal val _delayMs: AtomicReference<Long> = AtomicReference(2000L)

    //== Session accessors ==

    private fun getDeviceSession(): PandoraDeviceSession =
        pandoraDeviceSessionStorage.currentSession
            ?: throw DeviceSessionNotFoundException()

    /**
     * Throws when the session lacks this element. On that path getDeviceSession is called a second
     * time only to report the connection type. All callers in this class wrap it, so the exception
     * becomes an error Response.
     */
    private fun getDeviceConnectionManager(): DeviceConnectionManager =
        getDeviceSession().get(DeviceConnectionManager.Key)
            ?: throw InvalidDeviceSessionState(DeviceConnectionManager.Key, getDeviceSession().connectionType)

    /**
     * Same lookup pattern as the connection manager. Nearly every command path goes through this
     * to reach the CPU alarm device via getPandoraCpuAlarmDevice.
     */
    private fun getAlarmDeviceControlProtocol(): AlarmDeviceControlProtocol =
        getDeviceSession().get(AlarmDeviceControlProtocol.Key)
            ?: throw InvalidDeviceSessionState(AlarmDeviceControlProtocol.Key, getDeviceSession().connectionType)

    /**
     * Yields the protocol of the session's PcBase element. A missing PcBase element or a null
     * protocol both end in InvalidDeviceSessionState.
     */
    internal fun getPcBaseProtocol(): PcBaseProtocol =
        getDeviceSession().get(PcBase.Key)?.protocol
            ?: throw InvalidDeviceSessionState(PcBase.Key, getDeviceSession().connectionType)

    /**
     * Fails with DeviceSessionNotFoundException wrapped as an error when no session is active.
     * pauseStateRequesting relies on this to detect USB links.
     */
    override fun getCurrentConnectionType(): Response<ConnectionType> =
        safeRun {
            getDeviceSession().connectionType
        }

    //== Connection Manager ==

    override suspend fun connect(): Response<Unit> {
        return safeRun {
            // Any exception from the manager, or a missing session, comes back as
            // Response.Error.General instead of being thrown.
            getDeviceConnectionManager().connect()
        }
    }

    override suspend fun disconnect(): Response<Unit> {
        return safeRun {
            getDeviceConnectionManager().disconnect()
        }
    }

    override fun setBoostMode(enabled: Boolean): Response<Unit> {
        return safeRun {
            getDeviceConnectionManager().setBoostMode(enabled)
        }
    }

    override suspend fun getConnectionStateFlow(): Flow<Response<ConnectionState>> {
        // The state flow is taken from the manager when this method runs. A lookup failure yields
        // a one-item error flow, and each later state is emitted as Response.Success.
        return safeFlowResponseRun {
            getDeviceConnectionManager().connectionState
        }
    }

    //== Device State ==

    override suspend fun getDeviceState(): StateFlow<DeviceState> {
        // Not wrapped in a safe helper, so a missing session or protocol element throws straight
        // to the caller.
        return getAlarmDeviceControlProtocol().deviceState
    }

    override suspend fun getDeviceInformation(): Response<AlarmDeviceInformation> =
        safeResponseRun {
            // Protocol errors are passed through unchanged. Only a successful read is mapped to
            // the domain model.
            val result: Response<AlarmDeviceInformation> = when (val deviceInfo = getPcBaseProtocol().readDeviceInformation()) {
                is Response.Success -> Response.Success(deviceInfo.value.toAlarmDeviceInformation())
                is Response.Error -> deviceInfo
            }

            // Attaches a settings cache at most once per protocol, keyed by the device's systemId.
            // It happens only after a successful read, only when the protocol has no cache yet,
            // and only if a factory was supplied and returned a cache.
            if (result is Response.Success && !getPcBaseProtocol().hasSettingsCache()) {
                val cache = settingsCacheFactory?.createCache(result.value.systemId)
                cache?.let { getPcBaseProtocol().setSettingsCache(it) }
            }

            result
        }

    override suspend fun getVehicleInformation(): Response<VehicleInformation> =
        safeResponseRun {
            when (val vehicleInformation = getPcBaseProtocol().readVin()) {
                is Response.Success -> Response.Success(
                    VehicleInformation(
                        vin = vehicleInformation.value
                    )
                )
                is Response.Error -> vehicleInformation
            }
        }

    override suspend fun getModemInformation(): Response<ModemInformation> =
        safeResponseRun {
            when (val modemInformation = getPcBaseProtocol().readModemIMEI()) {
                is Response.Success -> Response.Success(
                    ModemInformation(
                        imei = modemInformation.value,
                    )
                )
                is Response.Error -> modemInformation
            }
        }

    /**
     * The command object is built before the safe block, so only the send and the mapping below
     * are guarded.
     */
    override suspend fun setProgramMode(pin: String): Response<out SetProgramModeResponse> {
        val command = ActivateProgrammingModeCommand(pin)
        return safeRun {
            val pandoraCpuAlarmDevice =
                getAlarmDeviceControlProtocol().getPandoraCpuAlarmDevice()

            // The cast fails with ClassCastException if the device returns another type. safeRun
            // reports that as an error Response.
            val result = pandoraCpuAlarmDevice.sendUcrCommand(command)
                    as UcrControlCommandResponse

            // Maps the raw response byte: 0 gives SUCCESS, -1 (0xFF) gives ERROR, and any other
            // byte, for example 0x05, gives PIN_IS_NOT_CORRECT.
            val response = when (result.response) {
                0x00.toByte() -> SetProgramModeResponse.SUCCESS
                (-1).toByte() -> SetProgramModeResponse.ERROR
                else -> SetProgramModeResponse.PIN_IS_NOT_CORRECT
            }

            if (response == SetProgramModeResponse.SUCCESS) {
                // Only a successful switch waits 500 ms before returning. Failures return
                // immediately.
                delay(500)
            }

            response
        }
    }

    override suspend fun exitProgramMode(): Response<Unit> {
        return safeRun {
            val pandoraCpuAlarmDevice =
                getAlarmDeviceControlProtocol().getPandoraCpuAlarmDevice()

            pandoraCpuAlarmDevice.sendCommand(DeactivateProgrammingModeCommand)
        }
    }

    override suspend fun setBootMode(): Response<Unit> {
        // Chooses the boot-mode request by link type. A WIFI session throws, and safeResponseRun
        // turns that into Response.Error.General carrying the message.
        val response = safeResponseRun {
            when (getDeviceSession().connectionType) {
                ConnectionType.BLUETOOTH -> getPcBaseProtocol().setBootModeByBluetooth()
                ConnectionType.USB -> getPcBaseProtocol().setBootModeByUsb()
                ConnectionType.WIFI -> throw IllegalArgumentException("wifi not supported")
            }
        }
        // Drops whatever value the protocol returned and keeps only success or the error.
        return when (response) {
            is Response.Success -> Response.Success(Unit)
            is Response.Error -> response
        }
    }

    override suspend fun exitBootMode(): Response<Unit> =
        safeResponseRun {
            getPcBaseProtocol().exitBootMode()
        }

    override suspend fun setBluetoothBootMode(): Response<Unit> =
        safeResponseRun {
            getPcBaseProtocol().setBluetoothModemBootMode()
        }

    override suspend fun readSettings(): Response<AlarmDeviceSettings> {
        // Polling is paused for the whole read so state requests do not share the link with the
        // settings transfer.
        return pauseStateRequesting {
            safeResponseRun {
                when (val byteArray = getPcBaseProtocol().readSettings()) {
                    is Response.Success -> Response.Success(AlarmDeviceSettings(bytes = byteArray.value))
                    is Response.Error -> byteArray
                }
            }
        }
    }

    override suspend fun writeSettings(settings: AlarmDeviceSettings): Response<Unit> {
        return pauseStateRequesting {
            safeResponseRun {
                // Writes the raw settings bytes exactly as held in the domain object, with polling
                // paused.
                getPcBaseProtocol().writeSettings(
                    settings = settings.bytes,
                )
            }
        }
    }

    override suspend fun writeSafeSettings(settings: AlarmDeviceSettings): Response<Unit> {
        return pauseStateRequesting {
            safeResponseRun {
                getPcBaseProtocol().writeSafeSettings(
                    settings = settings.bytes,
                )
            }
        }
    }

    override suspend fun readAccelerometerSettings(): Response<AccelerometerSettings> {
        return pauseStateRequesting {
            safeResponseRun {
                when (val settings = getPcBaseProtocol().readAccelerometerSettings()) {
                    is Response.Success -> Response.Success(settings.value.toDomain())
                    is Response.Error -> settings
                }
            }
        }
    }

    override suspend fun writeAccelerometerSettings(settings: AccelerometerSettings): Response<Unit> {
        return pauseStateRequesting {
            safeResponseRun {
                getPcBaseProtocol().writeAccelerometerSettings(
                    settings = settings.toPcBase(),
                )
            }
        }
    }

    /**
     * Unlike the other settings operations, the reset runs without pausing state polling.
     */
    override suspend fun resetSettings(): Response<Unit> {
        return safeResponseRun {
            getPcBaseProtocol().resetSettings()
        }
    }

    override suspend fun getCloneBypassState(): Response<CloneBypassState> {
        return safeResponseRun {
            when (val state = getPcBaseProtocol().requestCloneBypassStatus()) {
                is Response.Success -> Response.Success(state.value.toCloneBypassState())
                is Response.Error -> state
            }
        }
    }

    override suspend fun learnBypass(): Flow<Response<BypassLearningState>> {
        // Wrapping in flow defers both the pause and the protocol call until collection. Polling
        // stays stopped while the learning flow is collected and restarts in
        // pauseStateRequesting's finally block when it completes, fails or is cancelled.
        return flow<Response<BypassLearningState>> {
            pauseStateRequesting {
                emitAll(
                    safeFlowResponseRun {
                        // Each protocol learning state is mapped and emitted as Response.Success.
                        // A collection error ends the flow with one Response.Error.General.
                        getPcBaseProtocol().learnBypass().map { state ->
                            state.toBypassLearningState()
                        }
                    }
                )
            }
        }
    }

    override suspend fun readCloneData(): Response<CloneData> {
        return pauseStateRequesting {
            safeResponseRun {
                when (val state = getPcBaseProtocol().readCloneData()) {
                    is Response.Success -> Response.Success(state.value.toCloneData())
                    is Response.Error -> state
                }
            }
        }
    }

    override suspend fun writeCloneData(data: CloneData): Response<Unit> {
        return pauseStateRequesting {
            safeResponseRun {
                getPcBaseProtocol().writeCloneData(
                    data = data.toPcBaseCloneData(),
                )
            }
        }
    }

    //== Commands ==

    override fun startRequestingDeviceState(delayMs: Long): Response<Unit> {
        println("startRequestingDeviceState")
        // The interval is stored before the device call, so even if the call fails, later
        // resumptions use this value.
        _delayMs.value = delayMs
        // Delegates the actual periodic requesting to the CPU alarm device.
        return safeRun { getAlarmDeviceControlProtocol().getPandoraCpuAlarmDevice().startRequestingDeviceState(delayMs) }
    }

    override fun stopRequestingDeviceState(): Response<Unit> {
        println("stopRequestingDeviceState")
        // Returns an error Response instead of throwing when no session or control protocol is
        // available. pauseStateRequesting ignores this result.
        return safeRun { getAlarmDeviceControlProtocol().getPandoraCpuAlarmDevice().stopRequestingDeviceState() }
    }

    /**
     * dataLength is the byte count of the firmware data.
     */
    override suspend fun writeVoiceFirmwareFile(firmware: VoiceFirmwareFile): Flow<Response<DataWritingProgress>> {
        // The declared length is taken from the array itself, so it always matches the data sent.
        val pcBaseFirmware = PcBaseVoiceFirmware(
            data = firmware.data,
            dataLength = firmware.data.size,
            crc = firmware.crc,
        )
        return safeFlowRun {
            VoiceFirmwareProgressFlow(getPcBaseProtocol().writeVoiceFirmware(pcBaseFirmware))
        }
    }

    override suspend fun writePldFirmwareFile(firmware: PldFirmwareFile): Flow<Response<DataWritingProgress>> {
        // Unlike the voice and MLD paths, dataLength is taken from the file object rather than
        // computed from data.
        val pcBaseFirmware = PcBasePldFirmware(
            systemName = firmware.shortFirmwareName,
            syncPackage = firmware.syncPacket,
            data = firmware.data,
            dataLength = firmware.dataLength,
            crc = firmware.crc,
        )
        return safeFlowRun {
            PldFirmwareProgressFlow(getPcBaseProtocol().writePldFirmware(pcBaseFirmware))
        }
    }

    override suspend fun writeMldFirmwareFile(firmware: MldFirmwareFile): Flow<Response<DataWritingProgress>> {
        // dataLength is the byte count of data. For example, a 4096-byte array is sent with
        // dataLength 4096.
        val pcBaseFirmware = PcBaseMldFirmware(
            fileName = firmware.fileName,
            mainFirmwareName = firmware.mainFirmwareName,
            mainVersion = firmware.mainVersion,
            bleFirmwareName = firmware.bleFirmwareName,
            bleVersion = firmware.bleVersion,
            dataLength = firmware.data.size,
            data = firmware.data,
        )
        // Building the write flow happens now. Progress items are produced by
        // MldFirmwareProgressFlow as the returned flow is collected.
        return safeFlowRun {
            MldFirmwareProgressFlow(getPcBaseProtocol().writeMldFirmware(pcBaseFirmware))
        }
    }

    override suspend fun checkVoiceCrc(): Flow<Response<DataWritingProgress>> {
        return safeFlowRun {
            CheckVoiceCrcProgressFlow(getPcBaseProtocol().checkVoiceFirmwareCrc())
        }
    }

    override suspend fun syncTime(): Response<Unit> {
        // A failed sync is only logged; the caller always gets a success
        safeRun {
            // The result of this block is discarded.
            return@safeRun getAlarmDeviceControlProtocol().getPandoraCpuAlarmDevice().syncTime()
        }
        return Response.Success(Unit)
    }

    override suspend fun checkMldCrc(): Flow<Response<DataWritingProgress>> {
        return safeFlowRun {
            CheckMldCrcProgressFlow(getPcBaseProtocol().checkMldFirmwareCrc())
        }
    }

    override suspend fun applyMldFirmware(): Flow<Response<DataWritingProgress>> {
        return safeFlowRun {
            ApplyMldFirmwareProgressFlow(getPcBaseProtocol().applyMldFirmware())
        }
    }

    override suspend fun startMldApplying(): Response<Unit> {
        return safeResponseRun {
            getPcBaseProtocol().startMldApplying()
        }
    }

    override suspend fun getMldApplyingStatus(): Response<out FirmwareApplyingStatus> {
        // With a zero delay the attempts below run back to back and the delay branch is skipped.
        val retryDelayMs = 0L
        var currentStatus: Response<PcBaseMldApplyingStatus>? = null

        // Polls up to 19 times until a successful status, otherwise makes one last request
        for (attempt in 0 until 19) {
            // Each attempt re-resolves the protocol, so an exception on one attempt, such as a
            // missing session, counts as a failed attempt and does not stop the loop.
            val status = safeResponseRun { getPcBaseProtocol().getMldApplyingStatus() }

            if (status is Response.Success) {
                // The first success ends polling. For example, a success on the fourth attempt is
                // mapped and returned without further requests.
                currentStatus = status
                break
            }
            if (retryDelayMs > 0L) {
                delay(retryDelayMs)
            }
        }

        // When all 19 attempts failed, a 20th request is made and its result, error or not, is
        // what the caller gets.
        val response = currentStatus ?: safeResponseRun { getPcBaseProtocol().getMldApplyingStatus() }
        return when (response) {
            is Response.Success -> Response.Success(response.value.toFirmwareApplyingStatus())
            is Response.Error -> response
        }
    }

    override suspend fun sendControlCommand(command: AlarmControlCommand): Response<ControlCommandResponse> {
        return safeRun {
            // The domain command is mapped to a CPU command inside the guard, so a mapping failure
            // also becomes an error Response.
            val alarmCpuCommand = command.toAlarmCpuCommand()

            val ucrCommandResult: ControlCommandResponse
            if (alarmCpuCommand is UcrControlCommand) {
                val result = getAlarmDeviceControlProtocol().getPandoraCpuAlarmDevice()
                    .sendUcrCommand(alarmCpuCommand) as UcrControlCommandResponse
                // The sentinel no-response value means the device never answered. It is raised as
                // a timeout and surfaces as Response.Error.General.
                if (result == noUcrControlResponse) {
                    throw DeviceCommandTimeoutException(command)
                }
                // A UCR command succeeds only on response byte 0. Other bytes are kept in
                // code.
                ucrCommandResult = ControlCommandResponse(
                    deviceCommand = command,
                    isSuccess = result.response == 0.toByte(),
                    code = result.response.toInt(),
                )
            } else {
                // Non-UCR commands are expected to return Boolean. Any other result fails the cast
                // and becomes an error Response.
                val result = getAlarmDeviceControlProtocol().getPandoraCpuAlarmDevice()
                    .sendCommand(alarmCpuCommand) as Boolean
                // Plain commands report only a Boolean, so code is always 0 here.
                ucrCommandResult = ControlCommandResponse(
                    deviceCommand = command,
                    isSuccess = result,
                    code = 0,
                )
            }
            // Returned as Response.Success even when isSuccess is false. Only exceptions produce
            // an error Response.
            ucrCommandResult
        }
    }

    override suspend fun sendControlCommand(commandCode: Int): Response<ControlCommandCodeResponse> {
        return safeRun {
            // toByte keeps only the low 8 bits, so codes above 127 wrap. For example, 200 becomes
            // -56 before the lookup.
            val alarmCpuCommand = AlarmCpuCommand(AlarmCpuCommandCode.getCommandType(commandCode.toByte()))

            val ucrCommandResult: ControlCommandCodeResponse
            if (alarmCpuCommand is UcrControlCommand) {
                val result = getAlarmDeviceControlProtocol().getPandoraCpuAlarmDevice()
                    .sendUcrCommand(alarmCpuCommand) as UcrControlCommandResponse
                // A timeout is reported with the numeric code, since no domain command object
                // exists on this path.
                if (result == noUcrControlResponse) {
                    throw DeviceCommandCodeTimeoutException(commandCode)
                }
                // code is the signed response byte as Int. For example, 0xFF is stored as -1 and
                // is not a success.
                ucrCommandResult = ControlCommandCodeResponse(
                    deviceCommandCode = commandCode,
                    isSuccess = result.response == 0.toByte(),
                    code = result.response.toInt(),
                )
            } else {
                // Mirrors the domain-command overload: a Boolean result with code fixed at 0.
                val result = getAlarmDeviceControlProtocol().getPandoraCpuAlarmDevice()
                    .sendCommand(alarmCpuCommand) as Boolean
                ucrCommandResult = ControlCommandCodeResponse(
                    deviceCommandCode = commandCode,
                    isSuccess = result,
                    code = 0,
                )
            }
            ucrCommandResult
        }
    }

    //== Peripheral Devices ==

    override suspend fun readDynamicDevices(): Response<out List<DynamicPeripheralDevice>> {
        // Polling is paused while the device list is read. Each device is mapped to the domain
        // type before renameDevicesByTypes processes the list.
        return pauseStateRequesting {
            safeResponseRun {
                when (val devices = getPcBaseProtocol().readDynamicDevices()) {
                    is Response.Success -> Response.Success(
                        renameDevicesByTypes(
                            devices = devices.value.map { it.toDomain() }
                        )
                    )
                    is Response.Error -> devices
                }
            }
        }
    }

    override suspend fun updateDynamicDevice(deviceId: Int): Response<Unit> {
        return safeResponseRun {
            getPcBaseProtocol().manageDynamicDevice(
                deviceId = deviceId,
                command = PcBaseDynamicDeviceCommand.UPDATE,
            )
        }
    }

    /**
     * A null address is sent as an empty byte array. Otherwise the hex string is converted to
     * bytes before the PAIR command.
     */
    override suspend fun pairDynamicDevice(deviceId: Int, deviceAddress: String?): Response<Unit> {
        return safeResponseRun {
            getPcBaseProtocol().manageDynamicDevice(
                deviceId = deviceId,
                command = PcBaseDynamicDeviceCommand.PAIR,
                deviceAddress = deviceAddress?.hexStringToByteArray() ?: byteArrayOf(),
            )
        }
    }

    override suspend fun deleteDynamicDevice(deviceId: Int): Response<Unit> {
        return safeResponseRun {
            getPcBaseProtocol().manageDynamicDevice(
                deviceId = deviceId,
                command = PcBaseDynamicDeviceCommand.DELETE,
            )
        }
    }

    override suspend fun requestPreviousEvents(count: Int): Response<Unit> {
        return safeRun {
            return@safeRun getAlarmDeviceControlProtocol().getPandoraCpuAlarmDevice().requestPreviousEvents(count)
        }
    }

    override suspend fun resetEventsHistory(): Response<Unit> {
        return safeRun {
            getAlarmDeviceControlProtocol().getPandoraCpuAlarmDevice().resetEventsHistory()
        }
    }

    override suspend fun getEventsHistory(count: Int): Flow<Response<DeviceState>> {
        return safeFlowResponseRun {
            // Captured when this method runs, not when the flow is collected. A change in polling
            // between the two is not seen when deciding whether to restart.
            val wasRequestingDeviceState = getAlarmDeviceControlProtocol().getPandoraCpuAlarmDevice().isRequestingDeviceState
            // Polling stops when collection starts and, if it was active at call time, restarts
            // with the stored interval however the flow ends. Null telemetry items are dropped,
            // and the rest are mapped to DeviceState.
            getAlarmDeviceControlProtocol().getPandoraCpuAlarmDevice().eventsHistory(count)
                .onStart { stopRequestingDeviceState() }
                .onCompletion {
                    if (wasRequestingDeviceState) {
                        startRequestingDeviceState(_delayMs.value)
                    }
                }
                .filterNotNull()
                .map(AlarmDeviceTelemetryToDeviceStateMapper::map)
        }
    }

    override suspend fun increaseRemoteConnectionRate(): Response<Unit> {
        return safeRun {
            return@safeRun getAlarmDeviceControlProtocol().getPandoraCpuAlarmDevice().increaseConnectionRate()
        }
    }

    //===

    // Stops periodic state requests while the action runs (not over USB) and resumes them if they were active
    private suspend fun <T> pauseStateRequesting(action: suspend () -> T): T {
        // A failed lookup, such as no session, counts as not USB, so the pause path is taken.
        val currentConnectionType = getCurrentConnectionType()
        val isUsb = currentConnectionType is Response.Success && currentConnectionType.value == ConnectionType.USB

        // Over USB the action runs directly and polling is left untouched.
        if (isUsb) {
            return action()
        }

        // Any failure to read the flag counts as not requesting, so polling will not be restarted
        // afterwards.
        val wasRequestingDeviceState = safeRun {
            getAlarmDeviceControlProtocol().getPandoraCpuAlarmDevice().isRequestingDeviceState
        }.let { it is Response.Success && it.value }
        println("wasRequestingDeviceState = $wasRequestingDeviceState")
        stopRequestingDeviceState()

        // The finally block restarts polling even if the action throws or the coroutine is
        // cancelled, but only if it was running before the pause.
        return try {
            action()
        } finally {
            if (wasRequestingDeviceState) {
                startRequestingDeviceState(_delayMs.value)
            }
        }
    }

    /**
     * Catches every Throwable from the block, logs its stack trace when error logging is on, and
     * returns Response.Error.General holding the exception and its message.
     */
    private inline fun <T> safeRun(block: () -> T): Response<T> {
        return try {
            Response.Success(block())
        } catch (e: Throwable) {
            val log = Log.log
            if (KmLogging.isLoggingError) {
                log.errorApi("safeRun", e.stackTraceToString(), e)
            }
            Response.Error.General(e, e.message)
        }
    }

    /**
     * For blocks that already return a Response: errors they return pass through untouched, and
     * only thrown exceptions are converted and logged.
     */
    private inline fun <T> safeResponseRun(block: () -> Response<T>): Response<T> {
        return try {
            block()
        } catch (e: Throwable) {
            val log = Log.log
            if (KmLogging.isLoggingError) {
                log.errorApi("safeResponseRun", e.stackTraceToString(), e)
            }
            Response.Error.General(e, e.message)
        }
    }

    /**
     * Two failure paths exist. An exception while building the flow is logged and becomes a
     * one-item error flow. An exception during collection is emitted as a final error item without
     * logging.
     */
    private suspend inline fun <T> safeFlowRun(noinline block: suspend () -> Flow<Response<T>>): Flow<Response<T>> {
        return try {
            block().catch { e -> emit(Response.Error.General(e, e.message)) }
        } catch (e: Throwable) {
            val log = Log.log
            if (KmLogging.isLoggingError) {
                log.errorApi("safeFlowRun", e.message.toString(), e)
            }
            flowOf<Response<T>>(Response.Error.General(e, e.message))
        }
    }

    // Wraps every emitted value into a successful response
    private suspend inline fun <T> safeFlowResponseRun(noinline block: suspend () -> Flow<T>): Flow<Response<T>> {
        // The source flow is obtained here, at call time, so lookup failures are caught
        // immediately. Its values are only read when the returned flow is collected.
        return try {
            val source = block()
            flow<Response<T>> {
                // Upstream failures while collecting become one emitted Response.Error.General,
                // after which the flow completes.
                source.collect { value -> emit(Response.Success(value)) }
            }.catch { e -> emit(Response.Error.General(e, e.message)) }
        } catch (e: Throwable) {
            val log = Log.log
            if (KmLogging.isLoggingError) {
                log.errorApi("safeFlowRun", e.stackTraceToString(), e)
            }
            // Callers always get a flow. If building the source failed, that flow holds this
            // single error.
            flowOf<Response<T>>(Response.Error.General(e, e.message))
        }
    }
}
