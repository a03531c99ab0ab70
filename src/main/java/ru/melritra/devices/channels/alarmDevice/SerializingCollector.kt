/*
 * Lets a collector of string responses receive untyped responses, mapping each one and forwarding
 * it to the wrapped collector within the same emit call.
 */
package ru.melritra.devices.channels.alarmDevice

import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.serializer
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.melritra.devices.domain.alarmDevice.bypass.BypassLearningState

// Encodes successful values as BypassLearningState JSON; errors pass through unchanged.
class SerializingCollector(private val collector: FlowCollector<Response<String>>) :
    FlowCollector<Response<Any>> {
    override suspend fun emit(value: Response<Any>) {
        val mappedValue = when (value) {
            is Response.Error -> value
            is Response.Success -> {
                // The serializer is looked up by type from the format's module, so value.value
                // must be a BypassLearningState for encoding to succeed.
                val format = JsonProvider.format
                Response.Success(
                    format.encodeToString(
                        format.serializersModule.serializer(typeOf<BypassLearningState>()),
                        value.value
                    )
                )
            }
        }
        collector.emit(mappedValue)
    }

}
