package ru.melritra.devices.repository.impl

import kotlinx.coroutines.flow.FlowCollector

import ru.melritra.common.alarmDevice.model.AlarmDeviceTelemetry
import ru.melritra.devices.domain.alarmDevice.state.DeviceState
import ru.melritra.devices.mappers.alarmDevice.telemetry.AlarmDeviceTelemetryToDeviceStateMapper

// Maps each telemetry item to a device state and passes it downstream.
class EventsHistoryTelemetryCollector(
    private val collector: FlowCollector<DeviceState>
) : FlowCollector<Any?> {
    /**
     * Every item must be AlarmDeviceTelemetry. Null or any other type throws ClassCastException,
     * which ends the collection.
     */
    override suspend fun emit(value: Any?) =
        collector.emit(AlarmDeviceTelemetryToDeviceStateMapper.map(value as AlarmDeviceTelemetry))
}
