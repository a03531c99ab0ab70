/*
 * Collecting this flow yields BleCommonResponse values: each collect call routes the source
 * through a new ResponseMappingCollector bound to the given device and the caller's collector.
 */
package ru.melritra.common.bluetooth.protocol.commonDevice.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.melritra.common.bluetooth.protocol.commonDevice.BleCommonResponse

class ResponseMappingFlow(
    private val sourceFlow: Flow<Any?>,
    private val device: PandoraBleCommonDeviceImpl
) : Flow<BleCommonResponse> {

    override suspend fun collect(collector: FlowCollector<BleCommonResponse>) {
        sourceFlow.collect(ResponseMappingCollector(collector, device))
    }
}
