/*
 * Wraps a downstream collector so that each successful response is replaced by one holding its
 * value as JSON text, while error responses keep their original object. Every response is
 * forwarded to the downstream in the order it arrives.
 */
package ru.mimeren.pro.flutter.channels.state

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.KSerializer
import kotlinx.serialization.StringFormat
import kotlinx.serialization.serializer
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.mimeren.pro.domain.entity.device.CommandResult
import kotlin.reflect.typeOf

/**
 * Encodes the value of a successful response as a JSON string of [CommandResult];
 * errors are passed through unchanged.
 */
class SerializedResponseCollector<T>(private val downstream: FlowCollector<Response<*>>) :
    FlowCollector<Response<*>> {
    override suspend fun emit(value: Response<*>) {
        val response = when (value) {
            is Response.Error -> value
            is Response.Success -> {
                // The shared JsonProvider format supplies both the serializers module and the
                // encoder.
                val format: StringFormat = JsonProvider.format
                @Suppress("UNCHECKED_CAST")
                val serializer =
                    format.serializersModule.serializer(typeOf<CommandResult>()) as KSerializer<Any?>
                Response.Success(format.encodeToString(serializer, value.value))
            }
        }
        downstream.emit(response)
    }

}
