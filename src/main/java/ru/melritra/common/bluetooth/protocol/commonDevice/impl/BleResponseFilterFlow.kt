/*
 * Turns a flow of nullable values into Flow<Any> by collecting the source through
 * BleResponseFilterCollector, which drops nulls before the caller's collector sees them.
 */
package ru.melritra.common.bluetooth.protocol.commonDevice.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BleResponseFilterFlow(
    private val sourceFlow: Flow<Any?>
): Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        val derivedCollector = BleResponseFilterCollector(collector)
        sourceFlow.collect(derivedCollector)
    }
}
