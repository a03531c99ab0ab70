/*
 * Adapts a flow of Response values into a Flow<Response<String>> by collecting the upstream flow
 * through StateFlowableChannelHandlerMethodCallExecuteJson4Collector, which wraps the downstream
 * collector.
 */
package ru.mimeren.pro.flutter.channels.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response

class StateFlowableChannelHandlerMethodCallExecuteJson4(private val flow: Flow<Response<Any?>>) : Flow<Response<String>> {
    override suspend fun collect(collector: FlowCollector<Response<String>>) {
        flow.collect(StateFlowableChannelHandlerMethodCallExecuteJson4Collector(collector))
    }
}
