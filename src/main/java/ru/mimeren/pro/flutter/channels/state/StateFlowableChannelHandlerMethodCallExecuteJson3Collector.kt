/*
 * Passes Response values on to a downstream string collector, re-encoding only the successes as
 * DeviceEvent JSON. An error is emitted as the same object it arrived as, and values are delivered
 * in the order received.
 */
package ru.mimeren.pro.flutter.channels.state

import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.mimeren.pro.domain.entity.events.DeviceEvent

class StateFlowableChannelHandlerMethodCallExecuteJson3Collector<T>(
    private val downstream: FlowCollector<Response<String>>
) : FlowCollector<Response<T>> {
    /**
     * Suspends until downstream has consumed each converted value, one at a time.
     */
    override suspend fun emit(value: Response<T>) {
        downstream.emit(
            when (value) {
                is Response.Error -> value

                is Response.Success -> {
                    // The lookup uses typeOf DeviceEvent rather than T, so the success payload
                    // must be a DeviceEvent at runtime or encoding throws out of emit.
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
