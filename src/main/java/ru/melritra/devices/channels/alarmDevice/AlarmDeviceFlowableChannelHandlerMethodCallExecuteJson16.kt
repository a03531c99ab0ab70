/*
 * Emits one general error response carrying a NotImplementedError and a fixed
 * serialization-failure message to the collector.
 */
package ru.melritra.devices.channels.alarmDevice

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response

suspend inline fun FlowCollector<Response<String>>.emitJson16() =
    emit(Response.Error.General(NotImplementedError(), "Error during request/response serialization in FlowableUseCase"))
