/*
 * Polls the alarm device's list of dynamic peripherals as a cold flow, so each collection starts
 * its own loop that reads, emits and then waits. The loop stops after the first error, which the
 * collector still receives, or when the collecting coroutine is cancelled.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

import kotlin.coroutines.coroutineContext

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.alarmDevice.peripheral.DynamicPeripheralDevice
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionFlowableUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.AnyConnectionTypeInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

class ReadDynamicDevicesUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage
) : AlarmDeviceInteractionFlowableUseCaseWithoutParameters<List<DynamicPeripheralDevice>>(sessionStorage), AnyConnectionTypeInteraction {
    // Polls the device list until an error is emitted or the collector is cancelled
    override suspend fun run(request: EmptyRequest): Flow<Response<List<DynamicPeripheralDevice>>> = flow {
        // The check runs once per pass, and cancellation during the two-second delay also ends the
        // loop, because delay is cancellable.
        while (coroutineContext.isActive) {
            val response = repository.readDynamicDevices()
            emit(response)
            // The error is emitted first, so the collector gets it as the last item before the
            // flow completes.
            if (response is Response.Error) break
            delay(POLL_INTERVAL_MS)
        }
    }

    private companion object {
        /**
         * This spacing is much wider than the 300 ms accelerometer poll: reads start about every
         * 2000 ms plus the read time, so roughly one list per two seconds.
         */
        const val POLL_INTERVAL_MS = 2000L
    }
}
