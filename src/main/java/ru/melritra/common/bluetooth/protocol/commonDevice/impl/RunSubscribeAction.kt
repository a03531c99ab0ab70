/*
 * Runs the given suspend action with the supplied collector, so the action can emit
 * BleCommonResponse values into it.
 */
package ru.melritra.common.bluetooth.protocol.commonDevice.impl

import kotlinx.coroutines.flow.FlowCollector

import ru.melritra.common.bluetooth.protocol.commonDevice.BleCommonResponse

suspend fun runSubscribeAction(
    collector: FlowCollector<BleCommonResponse>,
    action: suspend (FlowCollector<BleCommonResponse>) -> Unit
) {
    action.invoke(collector)
}
