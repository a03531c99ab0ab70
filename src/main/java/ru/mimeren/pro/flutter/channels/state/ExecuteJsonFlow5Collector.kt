/*
 * Maps each upstream response to exactly one downstream string response, keeping order, and
 * encodes success payloads with the shared JsonProvider format.
 */
package ru.mimeren.pro.flutter.channels.state

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.StringFormat
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.mimeren.pro.domain.entity.events.DeviceEvent

// Encodes successful values to a JSON string; errors are passed through unchanged.
class ExecuteJsonFlow5Collector<T>(
    private val collector: FlowCollector<Response<String>>
): FlowCollector<Response<Any>> {

    override suspend fun emit(value: Response<Any>) {
        val result: Response<String> = when (value) {
            is Response.Success -> {
                // The format is looked up on every emission, and the cast throws if it is not a
                // StringFormat.
                val format = JsonProvider.format as StringFormat
                // The serializer is always built for DeviceEvent, not for the payload's runtime
                // class. If encoding fails, the exception leaves emit and ends upstream collection
                // instead of becoming an Error response.
                Response.Success(
                    value = format.encodeToString(
                        format.serializersModule.serializer(typeOf<DeviceEvent>()),
                        value.value
                    )
                )
            }
            is Response.Error -> value
        }
        collector.emit(result)
    }
}
