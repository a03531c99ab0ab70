/*
 * Turns each Response from an upstream flow into a Response holding a JSON string and passes it to
 * the downstream collector. Errors are forwarded unchanged, and only successes are re-encoded.
 */
package ru.mimeren.pro.flutter.channels.state

import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.mimeren.pro.domain.entity.device.CommandResult

class StateFlowableChannelHandlerMethodCallExecuteJson10Collector<T>(
    private val downstream: FlowCollector<Response<String>>
) : FlowCollector<Response<T>> {
    /**
     * Runs once per upstream value and suspends until the downstream collector has taken the
     * converted response.
     */
    override suspend fun emit(value: Response<T>) {
        downstream.emit(
            when (value) {
                is Response.Error -> value

                is Response.Success -> {
                    val format = JsonProvider.format
                    Response.Success(
                        format.encodeToString(
                            format.serializersModule.serializer(typeOf<CommandResult>()),
                            value.value
                        )
                    )
                }
            }
        )
    }
}
