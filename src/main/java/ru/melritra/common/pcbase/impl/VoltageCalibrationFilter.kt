/*
 * Forwards only VoltageCalibrationResponse values to the wrapped collector. Null and every other
 * package type are dropped.
 */
package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.pcbase.VoltageCalibrationResponse

class VoltageCalibrationFilter(private val collector: FlowCollector<VoltageCalibrationResponse>): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if(value is VoltageCalibrationResponse) collector.emit(value)
    }
}
