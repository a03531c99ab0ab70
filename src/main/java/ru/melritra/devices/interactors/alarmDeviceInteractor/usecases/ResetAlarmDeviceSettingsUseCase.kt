/*
 * Resets the alarm device's settings by calling repository.resetSettings and returning its
 * Response<Unit> unchanged. The session storage goes only to the base use case, and the class is
 * marked AnyConnectionTypeInteraction.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.AnyConnectionTypeInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

@Suppress("unused")
class ResetAlarmDeviceSettingsUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage
) : AlarmDeviceInteractionUseCaseWithoutParameters<Unit>(sessionStorage), AnyConnectionTypeInteraction {

    override suspend fun run(request: EmptyRequest) = repository.resetSettings()

}
