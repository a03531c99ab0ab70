/*
 * Wraps an untyped upstream flow so that every collection runs its elements through a fresh
 * StateJsonFlow10Collector.
 */
package ru.mimeren.pro.flutter.channels.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response

class StateJsonFlow10(private val upstream: Flow<Any?>) : Flow<Response<out String?>> {
    override suspend fun collect(collector: FlowCollector<Response<out String?>>) {
        upstream.collect(StateJsonFlow10Collector(collector))
    }


}
