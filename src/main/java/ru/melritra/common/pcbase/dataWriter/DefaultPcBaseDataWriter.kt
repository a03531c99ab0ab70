/*
 * Turns a list of data frames into a cold Flow of progress states. When it is collected, it writes
 * the frames to the device one at a time and retries each failed write. It reports progress after
 * each frame, or it emits an error state that ends the run.
 */
package ru.melritra.common.pcbase.dataWriter

import co.touchlab.stately.concurrency.AtomicInt
import co.touchlab.stately.concurrency.value
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.melritra.common.core.utils.Log
import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.model.PcBaseDataReceivingReadyStatus
import ru.melritra.common.pcbase.packages.requests.SendDataFramePackage

class DefaultPcBaseDataWriter(pcBaseDevice: PcBaseDevice): PcBaseDataWriter(pcBaseDevice) {

    override fun writeDataPackagesWithProgress(packages: List<SendDataFramePackage>): Flow<PcBaseProgressState> =
        flow {
            // This is emitted before any write, so an empty list yields only 0 of 0.
            emit(PcBaseProgressState(PcBaseProgressStatus.IN_PROCESS, 0, packages.size))
            for ((index, dataPackage) in packages.withIndex()) {
                //пытаемся отправить пакет с данными
                val device = pcBaseDevice
                val countAttempts = AtomicInt(0)
                var isSendOk = false
                // до 10 попыток с паузой 200 мс между ними
                while (countAttempts.value < 10) {
                    if (device.write(dataPackage)) {
                        isSendOk = true
                        break
                    }
                    // The logged count is 0-based, so it shows 0 through 9.
                    Log.log.debug { "repeat sending ${countAttempts.value}" }
                    delay(200)
                    countAttempts.incrementAndGet()
                }
                if (isSendOk) {
                    // A successful write waits 20 ms before its progress is emitted and the next
                    // frame is tried.
                    delay(20)
                } else {
                    // currentProgress is the failed frame's 1-based position, so a failing third
                    // frame reports 3 of total. The break then ends the flow with nothing further
                    // emitted.
                    emit(
                        PcBaseProgressState(
                            status = PcBaseProgressStatus.FINISHED_ERROR,
                            currentProgress = index + 1,
                            total = packages.size,
                            checkStatus = PcBaseDataReceivingReadyStatus.UNKNOWN_ERROR
                        )
                    )
                    break
                }
                emit(PcBaseProgressState(PcBaseProgressStatus.IN_PROCESS, index + 1, packages.size))
            }
        }
}
