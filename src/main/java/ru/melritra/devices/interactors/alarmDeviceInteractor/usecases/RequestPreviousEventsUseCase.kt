/*
 * Asks the alarm device for a given number of earlier events, using the count from a
 * PreviousEventsRequest, and returns a Response with no payload.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.PreviousEventsRequest
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCase
import ru.melritra.devices.interactors.base.BluetoothOnlyInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

/**
 * Unlike the sibling use cases, this one is declared BluetoothOnlyInteraction rather than
 * AnyConnectionTypeInteraction.
 */
class RequestPreviousEventsUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage
) : AlarmDeviceInteractionUseCase<PreviousEventsRequest, Unit>(sessionStorage), BluetoothOnlyInteraction {
    /**
     * No events come back here, only the outcome of the request, and count is passed on unchecked.
     */
    override suspend fun run(request: PreviousEventsRequest): Response<Unit> =
        repository.requestPreviousEvents(request.count)
}
