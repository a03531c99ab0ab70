/*
 * Re-emits each upstream Response to a downstream collector of string responses, turning successes
 * into DeviceEvent JSON with JsonProvider's format. Errors are passed along untouched.
 */
package ru.mimeren.pro.flutter.channels.state

import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.mimeren.pro.domain.entity.events.DeviceEvent

class StateFlowableChannelHandlerMethodCallExecuteJson4Collector<T>(
    private val downstream: FlowCollector<Response<String>>
) : FlowCollector<Response<T>> {
    /**
     * Delivery is sequential, because each downstream emit must finish before the next upstream
     * value is processed.
     */
    override suspend fun emit(value: Response<T>) {
        downstream.emit(
            when (value) {
                is Response.Error -> value

                is Response.Success -> {
                    // The DeviceEvent serializer is resolved from the format's module on each
                    // call, and a mismatched payload type makes encodeToString throw out of emit.
                    val format = JsonProvider.format
                    Response.Success(
                        format.encodeToString(
                            format.serializersModule.serializer(typeOf<DeviceEvent>()),
                            value.value
                        )
                    )
                }
            }
        )
    }
}
