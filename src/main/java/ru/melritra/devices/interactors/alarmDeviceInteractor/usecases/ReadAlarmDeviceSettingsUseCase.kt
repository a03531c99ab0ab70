/*
 * Reads the full alarm device settings once per call, needs no request parameters, and returns the
 * repository's Response directly, handing the session storage only to the base use case.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.alarmDevice.settings.AlarmDeviceSettings
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.AnyConnectionTypeInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

class ReadAlarmDeviceSettingsUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage
) : AlarmDeviceInteractionUseCaseWithoutParameters<AlarmDeviceSettings>(sessionStorage), AnyConnectionTypeInteraction {
    /**
     * This is a single suspend call with no polling or retry, so any refresh is up to the caller.
     */
    override suspend fun run(request: EmptyRequest): Response<AlarmDeviceSettings> =
        repository.readSettings()
}
