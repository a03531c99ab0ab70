/*
 * Adapts a response flow so each collector receives successful values already encoded as JSON
 * strings.
 */
package ru.mimeren.pro.flutter.channels.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response

class SerializedResponseFlow(private val source: Flow<Response<*>>) : Flow<Response<*>> {
    override suspend fun collect(collector: FlowCollector<Response<*>>) {
        // Each collect call starts a new collection of the source with a fresh wrapper.
        source.collect(collector = SerializedResponseCollector<Any>(downstream = collector))
    }

}
