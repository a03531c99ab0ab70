/*
 * Wraps an upstream flow of Any responses as a flow of string responses; each collect call
 * collects upstream again through ExecuteJsonFlow5Collector.
 */
package ru.mimeren.pro.flutter.channels.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response

class ExecuteJsonFlow5(
    private val upstream: Flow<Response<Any>>
) : Flow<Response<String>> {
    override suspend fun collect(collector: FlowCollector<Response<String>>) {
        upstream.collect(ExecuteJsonFlow5Collector<Any>(collector))
    }
}
