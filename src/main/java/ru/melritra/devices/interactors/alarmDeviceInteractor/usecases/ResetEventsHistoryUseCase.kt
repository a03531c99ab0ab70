/*
 * Clears the alarm device's events history through repository.resetEventsHistory and returns that
 * call's Response<Unit> as is. Unlike the settings reset, this class is marked
 * BluetoothOnlyInteraction, and session storage goes only to the base use case.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.BluetoothOnlyInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

@Suppress("unused")
class ResetEventsHistoryUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage
) : AlarmDeviceInteractionUseCaseWithoutParameters<Unit>(sessionStorage), BluetoothOnlyInteraction {

    override suspend fun run(request: EmptyRequest) = repository.resetEventsHistory()

}
