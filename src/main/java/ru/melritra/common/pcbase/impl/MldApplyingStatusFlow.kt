/*
 * Narrows an untyped upstream to MldFirmwareApplyingStatusCheckResponse values by collecting it
 * through MldApplyingStatusFilter. Each collect call starts a separate upstream collection.
 */
package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.pcbase.MldFirmwareApplyingStatusCheckResponse

class MldApplyingStatusFlow(private val upstream: Flow<Any?>): Flow<MldFirmwareApplyingStatusCheckResponse> {
    override suspend fun collect(collector: FlowCollector<MldFirmwareApplyingStatusCheckResponse>) =
        upstream.collect(
            MldApplyingStatusFilter(collector)
        )

}
