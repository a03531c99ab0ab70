/*
 * Runs a voice firmware update as one flow of progress states. The bytes are parsed into a voice
 * firmware file, written to the device through the repository, and then the device CRC is checked.
 * Each repository response is mapped to a FirmwareUpdateState, so callers see SENDING_DATA, then
 * CHECKING_CRC, then a finished status. Boost mode is switched on when collection starts and off
 * when it completes, whether by finishing, failing or being cancelled. A parse failure produces a
 * single error response, and no write or CRC request is made.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

import org.lighthousegames.logging.KmLogging

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.response.Response.Error
import ru.melritra.common.core.response.Response.Success
import ru.melritra.common.core.utils.Log
import ru.melritra.devices.domain.alarmDevice.DataWritingError
import ru.melritra.devices.domain.alarmDevice.DataWritingStatus
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateState
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateStatus
import ru.melritra.devices.domain.alarmDevice.firmware.VoiceFirmwareFile
import ru.melritra.devices.domain.alarmDevice.progress
import ru.melritra.devices.domain.appDevice.ConnectionType
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.UpdateFirmwareDataRequest
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionFlowableUseCase
import ru.melritra.devices.interactors.base.AnyConnectionTypeInteraction
import ru.melritra.devices.mappers.alarmDevice.firmware.VoiceFirmwareFileParser
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

/**
 * The session storage is only handed to the base class; this class itself talks to the device only
 * through the repository.
 */
class UpdateVoiceFirmwareFlowUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage
): AlarmDeviceInteractionFlowableUseCase<UpdateFirmwareDataRequest, FirmwareUpdateState>(
    sessionStorage
), AnyConnectionTypeInteraction {

    //REGION PUBLIC
    override suspend fun run(
        request: UpdateFirmwareDataRequest
    ): Flow<Response<FirmwareUpdateState>> {
        // Because update is a suspend call, parsing happens when run is called, before the flow is
        // returned. Boost mode covers only the collection of the returned flow, not the parsing.
        return update(
            filePath = request.fileName,
            data = request.data
        )
            .onStart { repository.setBoostMode(true) }
            .onCompletion { repository.setBoostMode(false) }
    }
    //END PUBLIC

    private val voiceParser: VoiceFirmwareFileParser = VoiceFirmwareFileParser

    //REGION PRIVATE
    private suspend fun update(
        filePath: String,
        data: ByteArray,
    ): Flow<Response<FirmwareUpdateState>> {
        // parse the file; a failure is logged and turned into an error response
        val parserResponse: Response<VoiceFirmwareFile> = try {
            // Both the path and the raw bytes go to the parser, and any exception it throws is
            // caught below.
            Success(voiceParser.parse(filePath, data))
        } catch (e: Throwable) {
            val log = Log.log
            // The stack trace is formatted only when error logging is enabled.
            if (KmLogging.isLoggingError) {
                log.errorApi("safeRun", e.stackTraceToString(), e)
            }
            // The error keeps the exception together with its message, which may be null.
            Error.General(e, e.message)
        }
        return when(parserResponse) {
            is Success -> flow {
                // This flag is shared by both collect blocks. Only its value after the write
                // stream ends decides whether the CRC stage runs.
                var isError = false
                //send data
                repository.writeVoiceFirmwareFile(parserResponse.value)
                    .map { dataWritingResponse ->
                        when(dataWritingResponse) {
                            is Success -> dataWritingResponse.value.let { dataWritingState ->
                                Success(
                                    when (dataWritingState.status) {
                                        // Write progress is passed through unchanged under
                                        // SENDING_DATA.
                                        DataWritingStatus.IN_PROCESS -> FirmwareUpdateState(
                                            status = FirmwareUpdateStatus.SENDING_DATA,
                                            stateProgress = dataWritingState.progress
                                        )
                                        // A finished write is reported as the start of the CRC
                                        // stage at progress 0, before the CRC stream emits
                                        // anything.
                                        DataWritingStatus.FINISHED_SUCCESS -> FirmwareUpdateState(
                                            status = FirmwareUpdateStatus.CHECKING_CRC,
                                            stateProgress = 0
                                        )
                                        // The writer's own error is forwarded so the caller can
                                        // see why the write failed.
                                        DataWritingStatus.FINISHED_ERROR -> FirmwareUpdateState(
                                            status = FirmwareUpdateStatus.FINISHED_ERROR,
                                            error = dataWritingState.error
                                        )
                                        // A write that never started counts as a failure, just
                                        // like FINISHED_ERROR, and carries the writer's error.
                                        DataWritingStatus.NOT_STARTED -> FirmwareUpdateState(
                                            status = FirmwareUpdateStatus.FINISHED_ERROR,
                                            error = dataWritingState.error
                                        )
                                    }
                                )
                            }
                            is Error -> dataWritingResponse
                        }
                    }.collect {
                        // For example, the write states IN_PROCESS, IN_PROCESS, FINISHED_SUCCESS
                        // leave the flag false, so the CRC stage runs. If an Error is followed by
                        // a later Success, the flag ends false again.
                        emit(it)
                        // Set after each emit, so it holds whether the last write response was an
                        // Error or a failed write state.
                        isError = it is Error ||
                            (it is Success && it.value.status == FirmwareUpdateStatus.FINISHED_ERROR)
                    }

                // The CRC check is skipped when the write stream ended on an Error response or a
                // failed write state.
                if(isError) return@flow

                //check crc
                repository.checkVoiceCrc()
                    .map { dataWritingResponse ->
                    when(dataWritingResponse) {
                        is Success -> dataWritingResponse.value.let { dataWritingState ->
                            Success(
                                when (dataWritingState.status) {
                                    // CRC progress is reported under CHECKING_CRC, reusing the
                                    // progress value of the state.
                                    DataWritingStatus.IN_PROCESS -> FirmwareUpdateState(
                                        status = FirmwareUpdateStatus.CHECKING_CRC,
                                        stateProgress = dataWritingState.progress
                                    )
                                    // Only a successful CRC result produces FINISHED_SUCCESS for
                                    // the whole update.
                                    DataWritingStatus.FINISHED_SUCCESS -> FirmwareUpdateState(
                                        status = FirmwareUpdateStatus.FINISHED_SUCCESS,
                                    )
                                    // Every unsuccessful CRC result reports DataWritingError.CRC,
                                    // and the error carried by the state is not used.
                                    DataWritingStatus.FINISHED_ERROR -> FirmwareUpdateState(
                                        status = FirmwareUpdateStatus.FINISHED_ERROR,
                                        error = DataWritingError.CRC
                                    )
                                    DataWritingStatus.NOT_STARTED -> FirmwareUpdateState(
                                        status = FirmwareUpdateStatus.FINISHED_ERROR,
                                        error = DataWritingError.CRC
                                    )
                                }
                            )
                        }
                        is Error -> dataWritingResponse
                    }
                }.collect {
                    // The mapped CRC responses reach the collector in the order the repository
                    // emits them.
                    emit(it)
                    isError = it is Error
                }
            }

            is Error -> flowOf(parserResponse)
        }
    }
    //END PRIVATE
}
