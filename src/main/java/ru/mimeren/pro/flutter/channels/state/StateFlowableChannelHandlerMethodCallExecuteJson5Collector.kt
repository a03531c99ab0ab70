/*
 * Turns each upstream Response into a Response<String> and forwards it to the wrapped collector,
 * with one emission per value and in upstream order. A Success value is encoded by the shared
 * JsonProvider format with the StateConnectionState serializer, and an Error is passed on as the
 * same instance.
 */
package ru.mimeren.pro.flutter.channels.state

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.StringFormat
import kotlinx.serialization.serializer
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.mimeren.pro.domain.entity.state.status.StateConnectionState
import kotlin.reflect.typeOf

class StateFlowableChannelHandlerMethodCallExecuteJson5Collector<T>(private val collector: FlowCollector<Response<String>>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every upstream value must be a non-null Response, or this cast throws and collection
        // stops.
        collector.emit(with(value as Response<*>) {
            when (this) {
                is Response.Success -> {
                    val format = JsonProvider.format as StringFormat
                    val serializer = format.serializersModule.serializer(typeOf<StateConnectionState>())
                    Response.Success<String>(
                        format.encodeToString(
                            serializer,
                            this.value
                        )
                    )
                }

                is Response.Error -> this as Response<String>
            }
        })
    }
}
