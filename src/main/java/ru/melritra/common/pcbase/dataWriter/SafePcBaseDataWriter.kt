/*
 * Writes a list of data frame packages to a PC base device as a cold Flow of progress states. Each
 * package is written with retries, and after each successful write the flow emits the count
 * written so far. At intervals set by checkFrequency it also asks the device for its receiving
 * status. The flow stops at the first failed write or rejected status with a FINISHED_ERROR state;
 * otherwise its last emission is IN_PROCESS with the full count.
 */
package ru.melritra.common.pcbase.dataWriter

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.melritra.common.core.utils.Log
import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.model.PcBaseDataReceivingReadyStatus
import ru.melritra.common.pcbase.packages.requests.SendDataFramePackage

class SafePcBaseDataWriter(
    pcBaseDevice: PcBaseDevice,
    private val checkFrequency: Int = 500
) : PcBaseDataWriter(pcBaseDevice) {

    override fun writeDataPackagesWithProgress(packages: List<SendDataFramePackage>): Flow<PcBaseProgressState> =
        flow {
            // For an empty list this zero-of-zero state is the only emission.
            emit(PcBaseProgressState(PcBaseProgressStatus.IN_PROCESS, 0, packages.size))

            for (packageNumber in packages.indices) {
                // Up to 10 write attempts per package, 200 ms apart
                var tryCounter = 0
                // Becomes true only when a write returns true, so it stays false after all 10
                // attempts fail.
                var flagIsNotError = false
                while (tryCounter < 10) {
                    if (pcBaseDevice.write(packages[packageNumber])) {
                        flagIsNotError = true
                        break
                    }
                    Log.log.d{"repeat sending $tryCounter"}
                    delay(200)
                    tryCounter++
                }

                if (!flagIsNotError) {
                    // The failed package counts as reached, so failing at index 2 reports 3 of
                    // packages.size.
                    emit(
                        PcBaseProgressState(
                            PcBaseProgressStatus.FINISHED_ERROR,
                            packageNumber + 1,
                            packages.size,
                            PcBaseDataReceivingReadyStatus.UNKNOWN_ERROR
                        )
                    )
                    return@flow
                }
                emit(PcBaseProgressState(PcBaseProgressStatus.IN_PROCESS, packageNumber + 1, packages.size))
                // The status query comes after the progress emit, so with the default 500 it first
                // runs for index 500, once 501 packages are written.
                val check = checkPackageIfRequired(packageNumber)
                if (!check.first) {
                    emit(
                        PcBaseProgressState(
                            PcBaseProgressStatus.FINISHED_ERROR,
                            packageNumber + 1,
                            packages.size,
                            check.second
                        )
                    )
                    return@flow
                }
            }
            return@flow
        }


    // Queries the device's receiving status every checkFrequency packages (never for the first one)
    private suspend fun checkPackageIfRequired(packageNumber: Int): Pair<Boolean, PcBaseDataReceivingReadyStatus?> {
        // With checkFrequency 500, index 0 and 499 skip the query while index 1000 runs it.
        if (packageNumber % checkFrequency != 0 || packageNumber == 0)
            return Pair(true, null)
        Log.log.d { "SafePcBaseDataWriter check package" }
        val status = checkDataSendingStatus()
        // Only WAIT_DATA or COMPLETE lets writing go on; any other status is passed into the error
        // state.
        val flag = (status == PcBaseDataReceivingReadyStatus.WAIT_DATA || status == PcBaseDataReceivingReadyStatus.COMPLETE)
        return Pair(flag, status)
    }
}
