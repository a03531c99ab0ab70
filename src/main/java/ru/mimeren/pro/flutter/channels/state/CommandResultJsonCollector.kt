/*
 * Turns a flow of Response values into a flow of JSON strings for the channel layer. Each success
 * is serialized as a CommandResult with the shared JsonProvider format and sent downstream, while
 * each error is sent on as it is. CommandResultJsonFlow makes a new instance for every collection.
 */
package ru.mimeren.pro.flutter.channels.state

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.serializer
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.mimeren.pro.domain.entity.device.CommandResult
import kotlin.reflect.typeOf

class CommandResultJsonCollector<T>(
    private val collector: FlowCollector<Response<String>>,
) : FlowCollector<T> {

    @OptIn(ExperimentalSerializationApi::class)
    override suspend fun emit(value: T) {
        // Successful values are encoded as a JSON command result; errors are passed through unchanged
        val responseValue = value as Response<*>
        val result = when (responseValue) {
            is Response.Success -> {
                val format = JsonProvider.format
                Response.Success(format.encodeToString(
                    format.serializersModule.serializer(typeOf<CommandResult>()),
                    responseValue.value
                ))
            }
            is Response.Error -> responseValue as Response<String>
        }
        // Downstream gets exactly one item for each upstream item, in the same order.
        collector.emit(result)
    }
}
