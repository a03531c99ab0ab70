package ru.melritra.common.pcbase.impl

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.melritra.common.core.response.Response
import ru.melritra.common.pcbase.PcBaseProtocol
import ru.melritra.common.pcbase.dataWriter.PcBaseDataWriter
import ru.melritra.common.pcbase.dataWriter.PcBaseProgressState
import ru.melritra.common.pcbase.dataWriter.PcBaseProgressStatus
import ru.melritra.common.pcbase.model.firmware.PcBaseMldFirmware
import ru.melritra.common.pcbase.packages.requests.InitMldFirmwareSendingPackage

// Firmware writing, CRC checking and applying operations run under the shared operationMutex.
class PcBaseProtocolImpl(
    private val firmwarePcBaseDataWriter: PcBaseDataWriter,
    private val operationMutex: Mutex,
) : PcBaseProtocol {

    override suspend fun writeMldFirmware(pcBaseMldFirmware: PcBaseMldFirmware):
            Flow<Response<PcBaseProgressState>> {
        // The init package carries the data length and both firmware names ahead of the firmware
        // bytes.
        return firmwarePcBaseDataWriter.writeDataWithProgress(
            InitMldFirmwareSendingPackage(
                pcBaseMldFirmware.dataLength,
                pcBaseMldFirmware.mainFirmwareName,
                pcBaseMldFirmware.bleFirmwareName,
            ),
            pcBaseMldFirmware.data
        ).withLock(operationMutex)
    }

    override suspend fun checkVoiceFirmwareCrc(): Flow<Response<PcBaseProgressState>> =
        flow {
            // If the check fails to start, that error is the only value emitted and no polling
            // happens.
            val startResult = startVoiceFirmwareCrcCheck()
            if (startResult is Response.Error) {
                emit(startResult)
                return@flow
            }

            // A zeroed IN_PROCESS state is emitted once the check has started, so the collector
            // sees progress before the first status poll.
            emit(
                Response.Success(
                    PcBaseProgressState(
                        PcBaseProgressStatus.IN_PROCESS, 0, 0
                    )
                )
            )

            // Polls are spaced 200 ms apart. The loop stops only on a non-IN_PROCESS status, an
            // error, or cancellation.
            delay(200L)

            // Poll the check status until it leaves IN_PROCESS or fails
            while (coroutineContext.isActive) {
                val statusResponse = getVoiceFirmwareCrcCheckStatus()
                when (statusResponse) {
                    is Response.Success -> {
                        emit(statusResponse)
                        // A terminal status is emitted before returning, so the collector always
                        // receives the final result of the check.
                        if (statusResponse.value.status != PcBaseProgressStatus.IN_PROCESS) {
                            return@flow
                        }
                    }

                    is Response.Error -> {
                        emit(statusResponse)
                        return@flow
                    }

                    else -> Unit
                }
                delay(200L)
            }
        }.withLock(operationMutex)


    override suspend fun checkMldFirmwareCrc(): Flow<Response<PcBaseProgressState>> =
        flow {
            val startResult = startMldFirmwareCrcCheck()
            if (startResult is Response.Error) {
                emit(startResult)
                return@flow
            }

            emit(
                Response.Success(
                    PcBaseProgressState(PcBaseProgressStatus.IN_PROCESS, 0, 0)
                )
            )

            delay(200L)

            // Poll the check status until it leaves IN_PROCESS or fails
            while (coroutineContext.isActive) {
                val statusResponse = getMldFirmwareCrcCheckStatus()
                when (statusResponse) {
                    is Response.Success -> {
                        emit(statusResponse)
                        if (statusResponse.value.status != PcBaseProgressStatus.IN_PROCESS) {
                            return@flow
                        }
                    }

                    is Response.Error -> {
                        emit(statusResponse)
                        return@flow
                    }

                    else -> Unit
                }
                delay(200L)
            }
        }.withLock(operationMutex)

    override suspend fun startMldApplying(): Response<Unit> =
        operationMutex.withLock {
            doStartMldApplying()
        }
}
