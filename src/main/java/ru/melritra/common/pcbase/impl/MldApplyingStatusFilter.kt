/*
 * Passes on only MldFirmwareApplyingStatusCheckResponse values to the wrapped collector. Every
 * other value, including null, is dropped without error.
 */
package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.pcbase.MldFirmwareApplyingStatusCheckResponse

class MldApplyingStatusFilter(private val collector: FlowCollector<MldFirmwareApplyingStatusCheckResponse>): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if(value is MldFirmwareApplyingStatusCheckResponse) collector.emit(value)
    }
}
