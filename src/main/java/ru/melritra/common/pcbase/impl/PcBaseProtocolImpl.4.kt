package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.melritra.common.core.response.Response
import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.PcBaseProtocol
import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.exception.PcBaseException
import ru.melritra.common.pcbase.exception.PcBaseNotSupportedException
import ru.melritra.common.pcbase.model.bypass.PcBaseCloneBypassState
import ru.melritra.common.pcbase.packages.requests.EnterProgrammingLevelPackage
import ru.melritra.common.pcbase.packages.requests.ExitBootModePackage
import ru.melritra.common.pcbase.packages.requests.SetBluetoothModemBootModePackage
import ru.melritra.common.pcbase.utils.PCBASE_OPERATION_TIMEOUT_MS
import ru.melritra.common.pcbase.utils.waitForPackageBlock

class PcBaseProtocolImpl(
    private val pcBaseDevice: PcBaseDevice
) : PcBaseProtocol {

    /**
     * Serialises the locked operations so one command's reply cannot be taken for another's. The
     * Mutex is not reentrant, so a locked method must not call another locked method.
     */
    private val operationMutex: Mutex = Mutex()

    override suspend fun exitBootMode(): Response<Unit> = operationMutex.withLock {
        // One timeout covers both the write and the wait for the reply. It starts only after the
        // lock is taken, so the time spent waiting for the lock is not bounded.
        val pbrp = withTimeoutOrNull(PCBASE_OPERATION_TIMEOUT_MS) {
            pcBaseDevice.waitForPackageBlock(
                type = PcBaseResponseType.SUPPORTED_CMD,
                function = {
                    pcBaseDevice.write(ExitBootModePackage())
                }
            )
        }
        when {
            // Null means no reply arrived within PCBASE_OPERATION_TIMEOUT_MS.
            pbrp === null -> Response.Error.General(PcBaseException("timeout"), "timeout")
            // The device answered but rejected the command. Any other reply type counts as
            // success.
            pbrp.type == PcBaseResponseType.UNSUPPORTED_CMD -> {
                Response.Error.General(PcBaseNotSupportedException())
            }

            else -> Response.Success(Unit)
        }
    }

    override suspend fun setBluetoothModemBootMode(): Response<Unit> = operationMutex.withLock {
        val pbrp = withTimeoutOrNull(PCBASE_OPERATION_TIMEOUT_MS) {
            pcBaseDevice.waitForPackageBlock(
                type = PcBaseResponseType.SUPPORTED_CMD,
                function = {
                    pcBaseDevice.write(SetBluetoothModemBootModePackage())
                }
            )
        }
        when {
            pbrp === null -> Response.Error.General(PcBaseException("timeout"), "timeout")
            pbrp.type == PcBaseResponseType.UNSUPPORTED_CMD -> {
                Response.Error.General(PcBaseNotSupportedException())
            }

            else -> Response.Success(Unit)
        }
    }

    override suspend fun requestCloneBypassStatus(): Response<PcBaseCloneBypassState> = operationMutex.withLock {
        doRequestCloneBypassStatus()
    }

    // Runs without the operation mutex.
    override suspend fun enterProgrammingLevel(programmingLevelNumber: Int): Response<Unit> {
        val pbrp = withTimeoutOrNull(PCBASE_OPERATION_TIMEOUT_MS) {
            // toByte keeps only the low 8 bits, so 300 is sent as 44.
            pcBaseDevice.waitForPackageBlock(type = PcBaseResponseType.SUPPORTED_CMD, function = {
                val pbrp = EnterProgrammingLevelPackage(programmingLevelNumber.toByte())
                pcBaseDevice.write(pbrp)
            })
        }
        return when {
            pbrp === null -> Response.Error.General(PcBaseException("timeout"), "timeout")
            pbrp.type == PcBaseResponseType.UNSUPPORTED_CMD -> {
                Response.Error.General(PcBaseNotSupportedException())
            }
            else -> Response.Success(Unit)
        }
    }

}
