/*
 * Wraps a flow so that each value it emits passes through BootModeByBluetoothResponseFilter.
 */
package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BootModeByBluetoothResponseFlow(
    private val flow: Flow<Any>,
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        // A new filter is built for each collect call, so every collector gets its own filtering
        // of the upstream.
        flow.collect(BootModeByBluetoothResponseFilter(collector = collector))
    }
}
