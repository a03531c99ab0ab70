/*
 * Emits the held exception to a collector as a general error response carrying the exception's
 * message.
 */
package ru.melritra.devices.channels.alarmDevice

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response

class ExceptionErrorEmitter(private val e: Exception) {
    suspend fun emit(collector: FlowCollector<Response<String>>) {
        collector.emit(Response.Error.General(e, e.message))
    }
}
