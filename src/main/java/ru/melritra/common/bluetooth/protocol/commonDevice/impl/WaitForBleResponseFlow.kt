/*
 * Collecting this flow collects the source through a new WaitForBleResponseCollector that wraps
 * the caller's collector.
 */
package ru.melritra.common.bluetooth.protocol.commonDevice.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WaitForBleResponseFlow(
    private val sourceFlow: Flow<Any>
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        sourceFlow.collect(WaitForBleResponseCollector(collector))
    }
}
