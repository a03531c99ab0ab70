/*
 * After an error, restarts device-state requesting on the given repository, but only if it was
 * requesting when this handler was built.
 */
package ru.melritra.devices.repository.impl

import co.touchlab.stately.concurrency.value
import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.alarmDevice.model.AlarmDeviceTelemetry

internal class RestartRequestingOnError(
    private val wasRequestingDeviceState: Boolean,
    private val impl: AlarmDeviceInteractionRepositoryImpl
) {
    suspend operator fun invoke(
        collector: FlowCollector<AlarmDeviceTelemetry>,
        e: Throwable
    ) {
        // The flag is fixed at construction, and the collector and throwable are ignored.
        if (wasRequestingDeviceState) {
            // The repository's delay is read at call time.
            impl.startRequestingDeviceState(impl._delayMs.value)
        }
    }
}
