/*
 * Emits a single General error response built from the stored exception and its message. That
 * message is nullable and is passed on as is.
 */
package ru.melritra.devices.channels.alarmDevice

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response

class MethodCallExecuteJson11(
    private val exception: Exception
) {

    suspend operator fun invoke(collector: FlowCollector<Response<String>>) {
        collector.emit(Response.Error.General(exception, exception.message))
    }
}
