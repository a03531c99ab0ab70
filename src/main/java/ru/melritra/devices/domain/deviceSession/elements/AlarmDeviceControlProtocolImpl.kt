/*
 * Keeps the current CPU alarm device in an atomic reference. Each initialize cancels any earlier
 * telemetry collection and starts a new one in the session scope. That collection maps non-null
 * telemetry into DeviceState and publishes it through deviceState. The device getter throws
 * DeviceSessionElementIsNotInitializedException until initialize has run, and again after clear.
 * close closes the stored device if one is set.
 */
package ru.melritra.devices.domain.deviceSession.elements

import co.touchlab.stately.concurrency.value

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

import ru.melritra.common.alarmDevice.PandoraCpuAlarmDevice
import ru.melritra.devices.domain.alarmDevice.state.DeviceState
import ru.melritra.devices.domain.errors.DeviceSessionElementIsNotInitializedException
import ru.melritra.devices.mappers.alarmDevice.telemetry.AlarmDeviceTelemetryToDeviceStateMapper

internal class AlarmDeviceControlProtocolImpl(
    private val sessionScope: CoroutineScope
) : AlarmDeviceControlProtocol {

    override val key: AlarmDeviceControlProtocol.Key = AlarmDeviceControlProtocol.Key

    private val _pandoraCpuAlarmDevice = AtomicReference<PandoraCpuAlarmDevice?>(null)

    private val _telemetryCollectorJob = AtomicReference<Job?>(null)

    /**
     * Holds DeviceState.getEmpty() until the first telemetry value arrives.
     */
    private val _deviceState = MutableStateFlow(DeviceState.getEmpty())
    override val deviceState: MutableStateFlow<DeviceState> = _deviceState

    override val pandoraCpuAlarmDevice: PandoraCpuAlarmDevice
        get() = _pandoraCpuAlarmDevice.value
            ?: throw DeviceSessionElementIsNotInitializedException(
                sessionElement = AlarmDeviceControlProtocol.Key,
                elementPart = "pandoraCpuAlarmDevice"
            )

    override suspend fun initialize(device: PandoraCpuAlarmDevice) {
        _pandoraCpuAlarmDevice.value = device
        // Cancelling first means that, when initialize is called again with another device, only
        // one collector writes to _deviceState.
        _telemetryCollectorJob.value?.cancel()

        _telemetryCollectorJob.value = device.telemetryFlow
            .filterNotNull()
            .map(AlarmDeviceTelemetryToDeviceStateMapper::map)
            .onEach { deviceState -> _deviceState.value = deviceState }
            .launchIn(sessionScope)
    }

    /**
     * The collector started by initialize is left running, so deviceState can keep changing after
     * the device reference is dropped.
     */
    override fun clear() {
        _pandoraCpuAlarmDevice.value = null
        // Здесь Job-у ничего делать не надо.
    }

    /**
     * Does nothing once clear has run, because the reference is then null.
     */
    override suspend fun close() {
        _pandoraCpuAlarmDevice.value?.close()
    }
}
