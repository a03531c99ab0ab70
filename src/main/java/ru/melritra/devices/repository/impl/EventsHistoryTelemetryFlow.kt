package ru.melritra.devices.repository.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.melritra.devices.domain.alarmDevice.state.DeviceState

// Telemetry flow seen as a flow of device states.
class EventsHistoryTelemetryFlow(
    private val upstream: Flow<Any?>
) : Flow<DeviceState> {
    /**
     * Each collect runs upstream once more, through a new mapping collector wrapping the given
     * one.
     */
    override suspend fun collect(collector: FlowCollector<DeviceState>) =
        upstream.collect(EventsHistoryTelemetryCollector(collector))
}
