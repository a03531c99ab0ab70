/*
 * Forwards each value of the wrapped nullable flow to a device-state response collector, wrapping
 * it as a success.
 */
package ru.melritra.devices.repository.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.alarmDevice.state.DeviceState

class EventsHistoryFlowBody<T>(
    private val thisTransform: Flow<T?>
) {
    suspend operator fun invoke(collector : FlowCollector<Response<DeviceState>>) {
        // Null values are also wrapped as successes.
        thisTransform.collect(EventsHistoryFlowCollector(collector))
    }
}
