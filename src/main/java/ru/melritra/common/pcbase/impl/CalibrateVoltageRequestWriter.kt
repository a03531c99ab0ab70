/*
 * Sends a voltage calibration request to the device, converting the float voltage to an integer
 * count of hundredths before writing.
 */
package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.pcbase.VoltageCalibrationResponse
import ru.melritra.common.pcbase.packages.requests.CalibrateVoltageRequest

internal class CalibrateVoltageRequestWriter(private val protocol: PcBaseProtocolImpl, private val voltage: Float) {
    /**
     * Multiplying by 100 and then calling toInt truncates toward zero, so 12.345 becomes 1234 and
     * anything finer than a hundredth is dropped.
     */
    suspend operator fun invoke(collector: FlowCollector<VoltageCalibrationResponse>) {
        // The request carries the voltage in hundredths
        protocol.pcBaseDevice.write(CalibrateVoltageRequest((this.voltage * 100).toInt()))
    }
}
