/*
 * Wraps a downstream collector and forwards each upstream value to it, so downstream receives
 * values typed as Any.
 */
package ru.melritra.common.bluetooth.protocol.commonDevice.impl

import kotlinx.coroutines.flow.FlowCollector

class BleResponseFilterCollector(
    private val collector: FlowCollector<Any>
) : FlowCollector<Any?> {

    // Passes on only non-null values
    override suspend fun emit(value: Any?) {
        if (value is Any) {
            collector.emit(value)
        }
    }
}
