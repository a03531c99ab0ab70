/*
 * Maps every upstream Response to a Response<String> and emits it to the wrapped collector,
 * suspending until the collector accepts it. A Success is encoded with the List<Point> serializer
 * from the shared JsonProvider format. An Error is cast and forwarded unchanged.
 */
package ru.mimeren.pro.flutter.channels.state

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.StringFormat
import kotlinx.serialization.serializer
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.mimeren.pro.domain.entity.track.Point
import kotlin.reflect.typeOf

class StateFlowableChannelHandlerMethodCallExecuteJson8Collector<T>(private val collector: FlowCollector<Response<String>>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null or non-Response value makes this cast throw, which stops the collection.
        collector.emit(with(value as Response<*>) {
            when (this) {
                is Response.Success -> {
                    val format = JsonProvider.format as StringFormat
                    val serializer = format.serializersModule.serializer(typeOf<List<Point>>())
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
