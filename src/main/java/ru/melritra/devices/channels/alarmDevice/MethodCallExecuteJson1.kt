/*
 * Exposes a wrapped flow of untyped responses as a flow of string responses. Nothing runs until
 * collect is called, and each collect call collects the wrapped flow again.
 */
package ru.melritra.devices.channels.alarmDevice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response

class MethodCallExecuteJson1(
    private val unsafeTransform: Flow<Response<*>>
) : Flow<Response<out String>> {

    override suspend fun collect(collector: FlowCollector<Response<out String>>) {
        // Each upstream item goes to a collector that is built around the caller's collector.
        unsafeTransform.collect(
            AlarmDeviceFlowableChannelHandlerMethodCallExecuteJson2Collector(
                collector
            )
        )
    }
}
