/*
 * Runs a firmware update on an alarm device and reports progress as a flow of responses. run first
 * reads the device information and chooses a path by operation mode: old boot mode writes a parsed
 * PLD file, new boot mode writes a parsed MLD file by Bluetooth or USB, and any other mode yields
 * an error. Whatever flow is chosen is wrapped by the boost-mode steps, which run before its first
 * element and after it ends. The new-mode paths run their stages in sequence (write, CRC check,
 * apply), and an error response from a stage ends the flow once that stage finishes.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.utils.Log
import ru.melritra.devices.domain.alarmDevice.DataWritingError
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareApplyingStatus
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateState
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateStatus
import ru.melritra.devices.domain.alarmDevice.firmware.MldFirmwareFile
import ru.melritra.devices.domain.alarmDevice.firmware.PldFirmwareFile
import ru.melritra.devices.domain.alarmDevice.information.AlarmDeviceInformation
import ru.melritra.devices.domain.alarmDevice.information.AlarmDeviceOperationMode
import ru.melritra.devices.domain.appDevice.ConnectionType
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.domain.errors.SystemIsNotInBootModeException
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.UpdateFirmwareDataRequest
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionFlowableUseCase
import ru.melritra.devices.interactors.base.AnyConnectionTypeInteraction
import ru.melritra.devices.mappers.alarmDevice.firmware.MldFirmwareFileParser
import ru.melritra.devices.mappers.alarmDevice.firmware.PldFirmwareFileParser
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

/**
 * The boost-mode steps are handed this instance rather than the repository, and the session
 * storage goes only to the base class.
 */
class UpdateAlarmDeviceFirmwareFlowUseCase(
    internal val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage,
) : AlarmDeviceInteractionFlowableUseCase<UpdateFirmwareDataRequest, FirmwareUpdateState>(sessionStorage), AnyConnectionTypeInteraction {

    private val pldParser = PldFirmwareFileParser
    private val mldParser = MldFirmwareFileParser

    /**
     * The mode check depends on fresh device information, so the repository is queried on every
     * call before any flow is built.
     */
    override suspend fun run(request: UpdateFirmwareDataRequest): Flow<Response<FirmwareUpdateState>> {
        val informationResponse = repository.getDeviceInformation()
        if (informationResponse !is Response.Success) {
            // A failed information read returns here, before the onStart and onCompletion wrapping
            // below, so the boost-mode steps do not run for it.
            return flowOf(informationResponse as Response.Error)
        }
        val information: AlarmDeviceInformation = informationResponse.value
        return when (information.operationMode) {
            // These modes still produce a one-element error flow that passes through the
            // boost-mode steps.
            AlarmDeviceOperationMode.UNKNOWN,
            AlarmDeviceOperationMode.MAIN,
                -> flowOf(
                Response.Error.General(
                    SystemIsNotInBootModeException()
                )
            )

            AlarmDeviceOperationMode.BOOT_OLD -> oldUpdate(request.fileName, request.data)
            AlarmDeviceOperationMode.BOOT_NEW -> newUpdate(request.fileName, request.data)
        }.onStart {
            // The step receives the downstream collector, so anything it emits arrives ahead of
            // the update states.
            BoostModeOnStep(this@UpdateAlarmDeviceFirmwareFlowUseCase)(this)
        }.onCompletion {
            // onCompletion also runs on cancellation or an upstream exception, and the step gets
            // that cause, which is null when the flow finished normally.
            BoostModeOffStep(this@UpdateAlarmDeviceFirmwareFlowUseCase)(this, it)
        }
    }

    /**
     * Parsing happens eagerly inside this suspend call. Any Throwable from the parser is logged
     * and becomes a one-element General error flow that carries the exception message.
     */
    private suspend fun oldUpdate(
        filePath: String,
        data: ByteArray,
    ): Flow<Response<FirmwareUpdateState>> {
        val pldFileResponse: Response<PldFirmwareFile> = try {
            Response.Success(pldParser.parse(filePath, data))
        } catch (e: Throwable) {
            Log.log.e(e, "safeRun") { e.stackTraceToString() }
            Response.Error.General(e, e.message)
        }
        if (pldFileResponse !is Response.Success) {
            return flowOf(pldFileResponse as Response.Error)
        }
        val pldFile = pldFileResponse.value
        // writePldFirmwareFile is called here, while run is building its result and not when the
        // flow is collected. Only the flow it returns is mapped to update states.
        return OldUpdateProgressFlow(repository.writePldFirmwareFile(pldFile))
    }

    private suspend fun newUpdate(
        filePath: String,
        data: ByteArray,
    ): Flow<Response<FirmwareUpdateState>> {
        // A failed connection-type lookup is passed on unchanged as a single error response.
        val connectionTypeResponse = repository.getCurrentConnectionType()
        val connectionType = when (connectionTypeResponse) {
            is Response.Success -> connectionTypeResponse.value
            is Response.Error -> return flowOf(connectionTypeResponse)
        }
        return when (connectionType) {
            ConnectionType.BLUETOOTH -> newUpdateByBluetooth(filePath, data)

            ConnectionType.USB -> newUpdateByUsb(filePath, data)

            // WIFI is not turned into an error response. The exception leaves run itself, so a
            // caller gets a throw instead of a flow.
            ConnectionType.WIFI -> throw IllegalArgumentException(
                "wifi not supported"
            )
        }
    }

    /**
     * After writing and the CRC check, this path starts applying the firmware and waits for the
     * device to drop the connection and come back. It then reads the applying status, which
     * decides the final state.
     */
    private suspend fun newUpdateByBluetooth(
        filePath: String,
        data: ByteArray,
    ): Flow<Response<FirmwareUpdateState>> {
        val mldFileResponse: Response<MldFirmwareFile> = try {
            Response.Success(mldParser.parse(filePath, data))
        } catch (e: Throwable) {
            Log.log.e(e, "safeRun") { e.stackTraceToString() }
            Response.Error.General(e, e.message)
        }
        if (mldFileResponse !is Response.Success) {
            return flowOf(mldFileResponse as Response.Error)
        }
        val mldFile = mldFileResponse.value
        return flow {
            // The flag records whether the stage just collected emitted an error. The error is
            // still forwarded downstream before the flow returns.
            var isSkip = false
            SendingProgressMapFlow(repository.writeMldFirmwareFile(mldFile)).collect {
                emit(it)
                if (it is Response.Error) isSkip = true
            }
            if (isSkip) return@flow
            // The inner flow builder supplies a FlowCollector that ChecksumProgressMapCollector
            // emits into, so its CRC states pass through the same error check as the write stage.
            flow { repository.checkMldCrc().collect(ChecksumProgressMapCollector(this)) }.collect {
                emit(it)
                if (it is Response.Error) isSkip = true
            }
            if (isSkip) return@flow
            // A failed start is reported as a Success carrying a FINISHED_ERROR state, so the flow
            // completes normally and is not ended by an error response.
            if (repository.startMldApplying() is Response.Error) {
                emit(
                    Response.Success(
                        FirmwareUpdateState(
                            status = FirmwareUpdateStatus.FINISHED_ERROR,
                            error = DataWritingError.APPLYING_ERROR
                        )
                    )
                )
                return@flow
            }
            // The device restarts to apply the firmware: wait for the reset, then reconnect
            repository.getConnectionStateFlow().first(::isDisconnectedPredicate)
            // The one-second pause after the disconnect comes before reconnecting, and the one
            // after the reconnect comes before querying the status.
            delay(1000L)
            repository.connect()
            // The result of connect is ignored. Progress depends only on the connection state flow
            // reaching a non-disconnected state.
            repository.getConnectionStateFlow().first { !isDisconnectedPredicate(it) }
            delay(1000L)
            // Only COMPLETE produces FINISHED_SUCCESS. Both a failed status read and any other
            // applying status produce FINISHED_ERROR with APPLYING_ERROR.
            when (val applyingStatusResponse = repository.getMldApplyingStatus()) {
                is Response.Error -> {
                    emit(
                        Response.Success(
                            FirmwareUpdateState(
                                status = FirmwareUpdateStatus.FINISHED_ERROR,
                                error = DataWritingError.APPLYING_ERROR
                            )
                        )
                    )
                }

                is Response.Success -> {
                    val applyingStatus = applyingStatusResponse.value
                    if (applyingStatus == FirmwareApplyingStatus.COMPLETE) {
                        emit(
                            Response.Success(
                                FirmwareUpdateState(
                                    status = FirmwareUpdateStatus.FINISHED_SUCCESS
                                )
                            )
                        )
                    } else {
                        emit(
                            Response.Success(
                                FirmwareUpdateState(
                                    status = FirmwareUpdateStatus.FINISHED_ERROR,
                                    error = DataWritingError.APPLYING_ERROR
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * This path uses the same write-then-CRC sequence with USB-specific mappers. Applying is then
     * a third mapped stream from applyMldFirmware, with no disconnect or reconnect wait.
     */
    private suspend fun newUpdateByUsb(
        filePath: String,
        data: ByteArray,
    ): Flow<Response<FirmwareUpdateState>> {
        val mldFileResponse: Response<MldFirmwareFile> = try {
            Response.Success(mldParser.parse(filePath, data))
        } catch (e: Throwable) {
            Log.log.e(e, "safeRun") { e.stackTraceToString() }
            Response.Error.General(e, e.message)
        }
        if (mldFileResponse !is Response.Success) {
            return flowOf(mldFileResponse as Response.Error)
        }
        val mldFile = mldFileResponse.value
        return flow {
            var isSkip = false
            UsbProgressStateFlow(repository.writeMldFirmwareFile(mldFile)).collect {
                emit(it)
                if (it is Response.Error) isSkip = true
            }
            if (isSkip) return@flow
            // The CRC stage runs only if no error came out of the write stage, and it feeds
            // UsbCrcStateCollector through the inner flow's collector.
            flow { repository.checkMldCrc().collect(UsbCrcStateCollector(this)) }.collect {
                emit(it)
                if (it is Response.Error) isSkip = true
            }
            if (isSkip) return@flow
            // The final states, including success or failure of applying, come entirely from
            // NewUpdateByUsbStatusFlow.
            NewUpdateByUsbStatusFlow(repository.applyMldFirmware()).collect {
                emit(it)
                if (it is Response.Error) isSkip = true
            }
        }
    }
}
