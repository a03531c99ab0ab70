/*
 * Forwards Response values to a downstream collector after converting successes to JSON text.
 * Errors keep their original object, and each success payload is encoded as a DeviceState with the
 * shared JsonProvider format.
 */
package ru.mimeren.pro.flutter.channels.state

import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.mimeren.pro.domain.entity.state.DeviceState

class StateFlowableChannelHandlerMethodCallExecuteJson1Collector<T>(
    private val downstream: FlowCollector<Response<String>>
) : FlowCollector<Response<T>> {
    /**
     * Each value waits here until the downstream collector accepts it, so conversion and delivery
     * stay in upstream order.
     */
    override suspend fun emit(value: Response<T>) {
        downstream.emit(
            when (value) {
                is Response.Error -> value

                is Response.Success -> {
                    // The format's serializersModule is asked for the DeviceState serializer on
                    // every emission, and a payload that does not match makes encodeToString throw
                    // out of emit.
                    val format = JsonProvider.format
                    Response.Success(
                        format.encodeToString(
                            format.serializersModule.serializer(typeOf<DeviceState>()),
                            value.value
                        )
                    )
                }
            }
        )
    }
}
