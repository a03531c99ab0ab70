/*
 * Emits one general error holding a NotImplementedError with a fixed serialization-failure
 * message, the same as emitJson16.
 */
package ru.melritra.devices.channels.alarmDevice

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response

suspend inline fun FlowCollector<Response<String>>.emitJson4() =
    emit(Response.Error.General(NotImplementedError(), "Error during request/response serialization in FlowableUseCase"))
