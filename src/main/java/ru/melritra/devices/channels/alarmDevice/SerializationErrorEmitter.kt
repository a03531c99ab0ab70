/*
 * Emits one general error response to the collector, built from a fresh NotImplementedError and a
 * fixed serialization-failure message.
 */
package ru.melritra.devices.channels.alarmDevice

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response

class SerializationErrorEmitter {
    suspend fun emit(collector: FlowCollector<Response<String>>) {
        collector.emit(Response.Error.General(NotImplementedError(), "Error during request/response serialization in FlowableUseCase"))
    }
}
