/*
 * Turns each device-state response into a string response for the wrapped collector, one
 * downstream item per upstream item.
 */
package ru.melritra.devices.channels.alarmDevice

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.melritra.devices.domain.alarmDevice.state.DeviceState

// Encodes successful values as JSON strings; errors are forwarded unchanged.
class AlarmDeviceFlowableChannelHandlerMethodCallExecuteJson6Collector<T>(
    val collector: FlowCollector<Response<String>>
) : FlowCollector<T> {

    /**
     * The unchecked cast relies on callers sending device-state responses; an encoding failure
     * throws out of emit and ends the collect.
     */
    override suspend fun emit(value: T) = with(value as Response<DeviceState>) {
        collector.emit(
            when (this) {
                is Response.Success -> Response.Success(JsonProvider.format.encodeToString(this.value))
                is Response.Error -> this
            }
        )
    }
}
