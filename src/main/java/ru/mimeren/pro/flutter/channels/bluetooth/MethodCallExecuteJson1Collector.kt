/*
 * Adapts a collector of JSON-string responses so that it can receive device event responses,
 * encoding each success with the shared JsonProvider format before passing it on.
 */
package ru.mimeren.pro.flutter.channels.bluetooth

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.mimeren.pro.domain.entity.events.DeviceEvent

// Encodes successful events as JSON; errors are passed through unchanged.
class MethodCallExecuteJson1Collector(private val collector: FlowCollector<Response<String>>) :
    FlowCollector<Response<DeviceEvent>> {
    /**
     * The downstream emit runs once per incoming value, in order, and suspends along with it, so
     * the pace is set by the downstream collector.
     */
    override suspend fun emit(value: Response<DeviceEvent>) {
        val v = when (value) {
            is Response.Success -> Response.Success(
                JsonProvider.format.encodeToString<DeviceEvent>(value.value)
            )
            is Response.Error -> value
        }
        collector.emit(v)
    }
}
