/*
 * Adapts an untyped flow into a Flow<Response<String>>, and each collect call collects the
 * upstream flow again through StateFlowableChannelHandlerMethodCallExecuteJson7Collector.
 */
package ru.mimeren.pro.flutter.channels.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response

class StateFlowableChannelHandlerMethodCallExecuteJson7(private val flow: Flow<Any?>) : Flow<Response<String>> {
    override suspend fun collect(collector: FlowCollector<Response<String>>) {
        flow.collect(StateFlowableChannelHandlerMethodCallExecuteJson7Collector(collector))
    }
}
