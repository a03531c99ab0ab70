/*
 * Filters an untyped flow for a downstream collector: emit hands BleCommonResponse values to the
 * wrapped collector, suspending until it accepts them, and discards everything else without error.
 */
package ru.melritra.common.bluetooth.protocol.commonDevice.impl

import kotlinx.coroutines.flow.FlowCollector

import ru.melritra.common.bluetooth.protocol.commonDevice.BleCommonResponse

class WaitForBleResponseCollector(
    private val collector: FlowCollector<Any>
) : FlowCollector<Any> {

    // Passes on only common device responses
    override suspend fun emit(value: Any) {
        if (value is BleCommonResponse) {
            collector.emit(value)
        }
    }
}
