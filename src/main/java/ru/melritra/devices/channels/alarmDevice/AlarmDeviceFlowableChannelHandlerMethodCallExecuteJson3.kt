/*
 * Emits the exception as a general error, reusing its possibly null message.
 */
package ru.melritra.devices.channels.alarmDevice

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response

suspend inline fun FlowCollector<Response<String>>.emitJson3(e: Exception) = emit(
    Response.Error.General(e, e.message)
)
