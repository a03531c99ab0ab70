/*
 * Turns an untyped response flow into a string-response flow by collecting the source through a
 * SerializingCollector wrapping each downstream collector.
 */
package ru.melritra.devices.channels.alarmDevice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response

class SerializingFlow(private val flow: Flow<Response<Any>>) : Flow<Response<String>> {
    override suspend fun collect(collector: FlowCollector<Response<String>>) {
        val serializingCollector = SerializingCollector(collector)
        flow.collect(serializingCollector)
    }
}
