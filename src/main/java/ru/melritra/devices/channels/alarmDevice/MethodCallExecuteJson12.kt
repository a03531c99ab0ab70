/*
 * Emits one General error with a new NotImplementedError and a fixed serialization message. The
 * class holds no state, so every call emits the same text.
 */
package ru.melritra.devices.channels.alarmDevice

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response

class MethodCallExecuteJson12 {

    suspend operator fun invoke(collector: FlowCollector<Response<String>>) {
        collector.emit(
            Response.Error.General(
                NotImplementedError(),
                "Error during request/response serialization in FlowableUseCase"
            )
        )
    }
}
