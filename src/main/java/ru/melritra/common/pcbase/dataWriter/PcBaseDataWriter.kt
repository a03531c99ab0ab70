/*
 * Writes a byte payload to a PC base device in three stages. First it sends an initial request,
 * which the device must confirm as READY. Then it sends the frame packages built from the bytes
 * through a subclass. Last, it runs a status check that must report COMPLETE. writeData runs these
 * stages and returns one Response; writeDataWithProgress runs the same stages inside a Flow that
 * relays each progress state from the subclass and then adds a final state or error. Subclasses
 * only supply writeDataPackagesWithProgress, and all stages share the one pcBaseDevice.
 */
package ru.melritra.common.pcbase.dataWriter

import co.touchlab.stately.concurrency.value

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.onSubscription

import org.lighthousegames.logging.KmLogging

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.utils.Log
import ru.melritra.common.pcbase.BaseSendDataConfirmationResponse
import ru.melritra.common.pcbase.CheckDataSendingResponse
import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.exception.PcBaseWriteDataConfirmationException
import ru.melritra.common.pcbase.exception.PcBaseWriteDataException
import ru.melritra.common.pcbase.model.PcBaseDataReceivingReadyStatus
import ru.melritra.common.pcbase.model.PcBaseDataSendingReadyStatus
import ru.melritra.common.pcbase.packages.requests.CheckDataSendingStatePackage
import ru.melritra.common.pcbase.packages.requests.SendDataFramePackage
import ru.melritra.common.pcbase.packages.requests.WritePcBaseDataPackages
import ru.melritra.common.pcbase.packages.requests.getSendDataConfirmationResponseType
import ru.melritra.common.pcbase.utils.PCBASE_OPERATION_TIMEOUT_MS
import ru.melritra.common.pcbase.utils.waitForPackage

/**
 * The device is protected so that subclasses send their frames through the same device that
 * carries the initial request and the final status check.
 */
abstract class PcBaseDataWriter(protected val pcBaseDevice: PcBaseDevice) {

    /**
     * Stops at the first failure. A failed confirmation is returned unchanged. A FINISHED_ERROR
     * from the frame stage becomes a PcBaseWriteDataException carrying its checkStatus, or
     * UNKNOWN_ERROR when that is null. Otherwise the result depends on finalCheck.
     */
    suspend fun writeData(
        pcBaseRequestPackage: WritePcBaseDataPackages,
        data: ByteArray
    ): Response<Unit> {
        val confirmationResponse = writeInitialRequest(pcBaseRequestPackage)
        if (confirmationResponse is Response.Error)
            return confirmationResponse

        // Frames are built only after the device has confirmed it is ready, so a refused request
        // sends no data.
        val sendDataPackages = data.getPcBaseDataPackages()

        val writeDataPackagesResult = writeDataPackages(sendDataPackages)

        // Only FINISHED_ERROR skips the final check. Any other last status goes on to finalCheck,
        // which decides the result.
        return if (writeDataPackagesResult.status == PcBaseProgressStatus.FINISHED_ERROR)
            Response.Error.General(
                PcBaseWriteDataException(
                    requestPackage = pcBaseRequestPackage,
                    status = writeDataPackagesResult.checkStatus
                        ?: PcBaseDataReceivingReadyStatus.UNKNOWN_ERROR
                )
            )
        else
            finalCheck().run {
                // An error from finalCheck is returned as it stands; only a successful check is
                // compared with COMPLETE.
                if (this is Response.Success) {
                    if (this.value == PcBaseDataReceivingReadyStatus.COMPLETE)
                        Response.Success(Unit)
                    else
                        Response.Error.General(
                            exception = PcBaseWriteDataException(
                                requestPackage = pcBaseRequestPackage,
                                status = value
                            )
                        )
                } else this as Response<Unit>
            }
    }

    /**
     * The returned flow is cold, so nothing is written until it is collected. The catch at the end
     * turns an exception thrown inside the flow into a Response.Error.General emission instead of
     * ending collection with that exception.
     */
    suspend fun writeDataWithProgress(
        pcBaseRequestPackage: WritePcBaseDataPackages,
        data: ByteArray
    ): Flow<Response<PcBaseProgressState>> {
        return flow {
            if (KmLogging.isLoggingDebug) Log.log.debugApi(FW_TAG, "Write initial packet")
            val confirmationResponse = writeInitialRequest(pcBaseRequestPackage)
            if (confirmationResponse is Response.Error) {
                if (KmLogging.isLoggingError)
                    Log.log.errorApi(FW_TAG, "First firmware packet is incompatible", confirmationResponse.exception)
                emit(confirmationResponse)
                return@flow
            }

            if (KmLogging.isLoggingDebug) Log.log.debugApi(FW_TAG, "Start writing FW")
            val sendDataPackages = data.getPcBaseDataPackages()
            // Holds the last progress state, so the check after collection knows whether the frame
            // stage ended in FINISHED_ERROR. If the subclass emits nothing, it stays null.
            val lastValue: AtomicReference<PcBaseProgressState?> = AtomicReference(null)
            writeDataPackagesWithProgress(sendDataPackages)
                .collect {
                    if (KmLogging.isLoggingDebug) Log.log.debugApi(FW_TAG, "Progress - $it")
                    lastValue.value = it
                    emit(Response.Success(it))
                }

            // With a null or non-error last state the final check runs. With FINISHED_ERROR the
            // flow ends on that relayed state and emits nothing more.
            if (lastValue.value?.status != PcBaseProgressStatus.FINISHED_ERROR) {
                if (KmLogging.isLoggingDebug) Log.log.debugApi(FW_TAG, "Finish check")
                val finalResponse = finalCheck()
                when (finalResponse) {
                    is Response.Success -> {
                        // The final state reports the package count as both current and total, so
                        // 12 packages give 12 of 12.
                        if (finalResponse.value == PcBaseDataReceivingReadyStatus.COMPLETE) {
                            emit(
                                Response.Success(
                                    PcBaseProgressState(
                                        status = PcBaseProgressStatus.FINISHED_SUCCESS,
                                        currentPackageIndex = sendDataPackages.size,
                                        allPackagesCount = sendDataPackages.size,
                                        checkStatus = finalResponse.value
                                    )
                                )
                            )
                        } else {
                            // A status other than COMPLETE is still emitted as Response.Success,
                            // so collectors must read the status field to see this failure.
                            emit(
                                Response.Success(
                                    PcBaseProgressState(
                                        status = PcBaseProgressStatus.FINISHED_ERROR,
                                        currentPackageIndex = sendDataPackages.size,
                                        allPackagesCount = sendDataPackages.size,
                                        checkStatus = finalResponse.value
                                    )
                                )
                            )
                        }
                    }

                    is Response.Error ->
                        emit(finalResponse)
                }
            }
        }.catch { emit(Response.Error.General(it, it.message)) }
    }

    /**
     * Gets the confirmation response type that matches the request, then waits for that type, with
     * the request written from the block given to waitForPackage. A result that is null or not a
     * BaseSendDataConfirmationResponse counts as failure with UNKNOWN_ERROR.
     */
    private suspend fun writeInitialRequest(pcBaseRequestPackage: WritePcBaseDataPackages): Response<Unit> {
        val confirmationResponseClass = pcBaseRequestPackage.getSendDataConfirmationResponseType()

        if (KmLogging.isLoggingDebug)
            Log.log.debugApi(FW_TAG, "Wait for confirmation packet - $confirmationResponseClass")
        val response = pcBaseDevice.waitForPackage(confirmationResponseClass) {
            pcBaseDevice.write(pcBaseRequestPackage)
        } as? BaseSendDataConfirmationResponse
        if (KmLogging.isLoggingDebug) Log.log.debugApi(FW_TAG, "Confirmation response - $response")

        // Every readyStatus other than READY fails, and the device's status is kept in the
        // exception.
        return if (response == null || response.readyStatus != PcBaseDataSendingReadyStatus.READY)
            Response.Error.General(
                exception = PcBaseWriteDataConfirmationException(
                    requestPackage = pcBaseRequestPackage,
                    readyStatus = response?.readyStatus ?: PcBaseDataSendingReadyStatus.UNKNOWN_ERROR
                ),
                message = "Pc base send data error"
            )
        else Response.Success(Unit)
    }

    /**
     * By default this collects the whole progress flow and keeps only its final state. Flow.last
     * throws NoSuchElementException if the subclass emits nothing.
     */
    protected open suspend fun writeDataPackages(packages: List<SendDataFramePackage>): PcBaseProgressState {
        return writeDataPackagesWithProgress(packages).last()
    }

    /**
     * Implementations report each step as a PcBaseProgressState. The last one emitted decides the
     * outcome, and FINISHED_ERROR marks failure.
     */
    protected abstract fun writeDataPackagesWithProgress(packages: List<SendDataFramePackage>): Flow<PcBaseProgressState>

    /**
     * Any Throwable from the status check other than cancellation is turned into
     * Response.Error.General instead of propagating.
     */
    private suspend fun finalCheck(): Response<PcBaseDataReceivingReadyStatus> = try {
        Response.Success(checkDataSendingStatus())
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the calling coroutine still cancels; every other Throwable
        // becomes an error response.
        throw e
    } catch (e: Throwable) {
        if (KmLogging.isLoggingError) Log.log.errorApi("safeRun", e.stackTraceToString(), e)
        Response.Error.General(e, e.message)
    }

    /**
     * The check package is written and read inside onSubscription, after the collector is attached
     * to inputFlow, so a fast reply is not lost. The first CheckDataSendingResponse is taken; if
     * none arrives within PCBASE_OPERATION_TIMEOUT_MS the result is UNKNOWN_ERROR.
     */
    protected suspend fun checkDataSendingStatus(): PcBaseDataReceivingReadyStatus {
        val response = withTimeoutOrNull(PCBASE_OPERATION_TIMEOUT_MS) {
            pcBaseDevice.inputFlow
                .onSubscription {
                    pcBaseDevice.write(
                        CheckDataSendingStatePackage()
                    )
                    pcBaseDevice.read()
                }
                .filterIsInstance<CheckDataSendingResponse>()
                .first()
        }

        return response?.readyStatus
            ?: PcBaseDataReceivingReadyStatus.UNKNOWN_ERROR
    }

    /*
     * The argument names that this writer passes, matched to the classes' own parameters: each
     * function hands its arguments on to the constructor under the class's names.
     */
    private fun PcBaseWriteDataException(
        requestPackage: PcBaseRequestPackage,
        status: PcBaseDataReceivingReadyStatus
    ) = PcBaseWriteDataException(request = requestPackage, status = status)

    private fun PcBaseWriteDataConfirmationException(
        requestPackage: PcBaseRequestPackage,
        readyStatus: PcBaseDataSendingReadyStatus
    ) = PcBaseWriteDataConfirmationException(request = requestPackage, status = readyStatus)

    /**
     * checkStatus defaults to null. Only the final states built in writeDataWithProgress pass a
     * value from the status check.
     */
    private fun PcBaseProgressState(
        status: PcBaseProgressStatus,
        currentPackageIndex: Int,
        allPackagesCount: Int,
        checkStatus: PcBaseDataReceivingReadyStatus? = null
    ) = PcBaseProgressState(
        status = status,
        currentProgress = currentPackageIndex,
        total = allPackagesCount,
        checkStatus = checkStatus
    )

    companion object {
        // Tag used for the log lines of the writing path.
        private const val FW_TAG = "FW update"
    }
}
