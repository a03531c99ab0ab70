/*
 * Emits a caught throwable to the device-state collector as a general error response.
 */
package ru.melritra.devices.repository.impl

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.alarmDevice.state.DeviceState

class EventsHistoryFlowErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Response<DeviceState>>, e: Throwable) {
        // Both the throwable and its message, which may be null, are passed on.
        collector.emit(
            Response.Error.General(
                e,
                e.message
            )
        )
    }
}
