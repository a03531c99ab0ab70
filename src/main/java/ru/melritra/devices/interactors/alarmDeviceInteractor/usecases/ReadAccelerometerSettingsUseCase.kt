/*
 * Repeatedly reads the alarm device's accelerometer settings and streams each result as a cold
 * flow, so each collection starts its own polling loop, which a delay paces and which ends on the
 * first error or on cancellation.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

import kotlin.coroutines.coroutineContext

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.alarmDevice.fastSettings.AccelerometerSettings
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionFlowableUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.AnyConnectionTypeInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

class ReadAccelerometerSettingsUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage
) : AlarmDeviceInteractionFlowableUseCaseWithoutParameters<AccelerometerSettings>(sessionStorage), AnyConnectionTypeInteraction {
    // Polls the settings until an error is emitted or the collector is cancelled
    override suspend fun run(request: EmptyRequest): Flow<Response<AccelerometerSettings>> = flow {
        // This is checked at the top of each pass, and delay is cancellable as well, so
        // cancellation usually ends the loop during the wait.
        while (coroutineContext.isActive) {
            val response = repository.readAccelerometerSettings()
            emit(response)
            // The failed Response is emitted before the break, so the collector sees the error and
            // the flow then completes normally.
            if (response is Response.Error) break
            delay(POLL_INTERVAL_MS)
        }
    }

    private companion object {
        /**
         * This pause follows each successful read, so reads start about every 300 ms plus the time
         * one read takes.
         */
        const val POLL_INTERVAL_MS = 300L
    }
}
