/*
 * Stops device-state requesting on the given repository whenever invoked, and the collector
 * argument is unused.
 */
package ru.melritra.devices.repository.impl

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.alarmDevice.model.AlarmDeviceTelemetry

internal class StopRequestingOnCompletion(
    private val impl: AlarmDeviceInteractionRepositoryImpl
) {
    suspend operator fun invoke(collector: FlowCollector<AlarmDeviceTelemetry>) {
        impl.stopRequestingDeviceState()
    }
}
