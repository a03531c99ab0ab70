/*
 * Waits for the device's first voltage calibration response.
 */
package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.VoltageCalibrationResponse
import kotlinx.coroutines.flow.FlowCollector

class CalibrateVoltageWaitForResponse (private val device: PcBaseDevice, private val onSubscribe: suspend (FlowCollector<PcBaseResponsePackage>)->Unit) {
    suspend operator fun invoke(): VoltageCalibrationResponse {
        val subscriber = CalibrateVoltageWaitCollector(onSubscribe, device)
        // onSubscription runs the hook and device read only after this collector is attached to
        // the shared input flow, so a reply produced by that read can reach it.
        val flow = device.inputFlow.onSubscription { subscriber(this) }
        // first() ends collection at the first calibration response, and other packages are
        // skipped by the filter.
        return VoltageCalibrationFlow(flow).first()
    }
}
