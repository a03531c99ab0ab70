/*
 * Hides an upstream flow of Response values behind a flow of string responses whose successes hold
 * DeviceState JSON.
 */
package ru.mimeren.pro.flutter.channels.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response

class StateFlowableChannelHandlerMethodCallExecuteJson1Flow<T>(private val flow: Flow<Response<T>>) :
    Flow<Response<String>> {
    /**
     * Collecting subscribes the upstream afresh, with a new converting collector each time.
     */
    override suspend fun collect(collector: FlowCollector<Response<String>>) = flow.collect(
        StateFlowableChannelHandlerMethodCallExecuteJson1Collector(
            collector
        )
    )
}
