package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import ru.melritra.common.core.response.Response
import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.PcBaseProtocol
import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.dataWriter.PcBaseProgressState
import ru.melritra.common.pcbase.dataWriter.PcBaseProgressStatus
import ru.melritra.common.pcbase.exception.PcBaseException
import ru.melritra.common.pcbase.exception.PcBaseNotSupportedException
import ru.melritra.common.pcbase.mapper.toPcBaseProgressStatus
import ru.melritra.common.pcbase.model.bypass.LearnBypassCommand
import ru.melritra.common.pcbase.model.firmware.PcBaseMldApplyingStatus
import ru.melritra.common.pcbase.packages.requests.LearnBypassRequest
import ru.melritra.common.pcbase.utils.PCBASE_OPERATION_TIMEOUT_MS
import ru.melritra.common.pcbase.utils.waitForPackage

/**
 * Serializes device operations through one mutex, so reading the applying status never overlaps
 * another locked operation.
 */
internal class PcBaseProtocolImpl(
    internal val pcBaseDevice: PcBaseDevice,
) : PcBaseProtocol {

    private val operationMutex = Mutex()

    override suspend fun getMldApplyingStatus(): Response<out PcBaseMldApplyingStatus> = operationMutex.withLock {
        doGetMldApplyingStatus()
    }

    /**
     * The flow is cold: nothing is sent until it is collected. It emits an initial IN_PROCESS
     * state, then polls until FINISHED_SUCCESS or cancellation.
     */
    override suspend fun applyMldFirmware(): Flow<Response<PcBaseProgressState>> =
        flow {
            when (val startResult = doStartMldApplying()) {
                is Response.Error -> emit(startResult)
                is Response.Success -> {
                    // Gives the collector a progress state before the first status poll. Block
                    // counts are always 0, since the status carries none.
                    emit(
                        Response.Success(
                            PcBaseProgressState(
                                status             = PcBaseProgressStatus.IN_PROCESS,
                                totalBlocksCount   = 0,
                                handledBlocksCount = 0,
                            )
                        )
                    )
                    // Waits 200 ms between starting the apply and the first status poll.
                    delay(200)
                    if (!currentCoroutineContext().isActive) return@flow

                    // Poll the applying status until it finishes successfully or the collector is cancelled
                    var done = false
                    while (true) {
                        when (val statusResult = doGetMldApplyingStatus()) {
                            is Response.Success -> {
                                val state = PcBaseProgressState(
                                    status             = statusResult.value.toPcBaseProgressStatus(),
                                    totalBlocksCount   = 0,
                                    handledBlocksCount = 0,
                                )
                                emit(Response.Success(state))
                                if (state.status == PcBaseProgressStatus.FINISHED_SUCCESS) {
                                    done = true
                                } else {
                                    // The 500 ms pause applies only after a successful, unfinished
                                    // status. After an error the next poll starts at once.
                                    delay(500)
                                }
                            }
                            is Response.Error -> emit(statusResult)
                        }
                        // An error does not end the loop. Only FINISHED_SUCCESS or cancellation of
                        // the collector stops polling.
                        if (!currentCoroutineContext().isActive || done) break
                    }
                }
            }
        }.withLock(operationMutex)

    override suspend fun sendLearnBypassCommand(
        command: LearnBypassCommand,
        subCommand: Byte,
        data: ByteArray,
    ): Response<Unit> {
        // The request always carries exactly 48 bytes, zero-padded or truncated
        val paddedData = ByteArray(48) { i -> if (i < data.size) data[i] else 0x00.toByte() }
        // If no package arrives within PCBASE_OPERATION_TIMEOUT_MS, a General error with the
        // message "timeout" is returned.
        val pcBaseResponsePackage = withTimeoutOrNull(PCBASE_OPERATION_TIMEOUT_MS) {
            pcBaseDevice.waitForPackage(PcBaseResponseType.SUPPORTED_CMD) {
                pcBaseDevice.write(LearnBypassRequest(command, subCommand, paddedData))
            }
        } ?: return Response.Error.General(PcBaseException("timeout"), "timeout")
        // Any reply type except UNSUPPORTED_CMD counts as success. The package contents are
        // dropped and only Unit is returned.
        val response: Response<PcBaseResponsePackage> = if (pcBaseResponsePackage.type != PcBaseResponseType.UNSUPPORTED_CMD) {
            Response.Success(pcBaseResponsePackage)
        } else {
            Response.Error.General(PcBaseNotSupportedException())
        }
        return when (response) {
            is Response.Success -> Response.Success(Unit)
            is Response.Error -> response
        }
    }
}
