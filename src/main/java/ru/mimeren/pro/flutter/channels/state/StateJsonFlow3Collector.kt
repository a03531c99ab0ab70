/*
 * Turns each upstream Response into a Response carrying JSON text for a DeviceState, one element
 * at a time. StateJsonFlow3 hands in the downstream collector that emit forwards to.
 */
package ru.mimeren.pro.flutter.channels.state

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.StringFormat
import kotlinx.serialization.serializer
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.mimeren.pro.domain.entity.state.DeviceState

// Encodes successful values as JSON strings; errors are passed through unchanged.
internal class StateJsonFlow3Collector<T> (val collector: FlowCollector<Response<out String?>>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null or non-Response element makes this cast throw, which ends the collection.
        val response = value as Response<*>
        val responseString: Response<String> = when (response) {
            is Response.Error -> response
            is Response.Success -> (JsonProvider.format as StringFormat).run {
                // The DeviceState serializer is looked up on every Success; the payload cast below
                // throws if it holds another type.
                val paramTypeSerializer = serializersModule.serializer<DeviceState>()
                Response.Success(encodeToString(paramTypeSerializer, response.value as DeviceState))
            }

        }
        collector.emit(responseString)
    }
}
