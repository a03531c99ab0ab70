/*
 * Narrows an untyped upstream to VoltageCalibrationResponse values through
 * VoltageCalibrationFilter. CalibrateVoltageWaitForResponse applies first() to this flow.
 */
package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.pcbase.VoltageCalibrationResponse

class VoltageCalibrationFlow(private val upstream: Flow<Any?>): Flow<VoltageCalibrationResponse> {
    override suspend fun collect(collector: FlowCollector<VoltageCalibrationResponse>) =
        upstream.collect(
            VoltageCalibrationFilter(collector)
        )

}
