/*
 * Writes the alarm device's safe settings, taken from the request, through the repository, and the
 * use case may run over any connection type.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.WriteAlarmDeviceSettingsRequest
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCase
import ru.melritra.devices.interactors.base.AnyConnectionTypeInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

class WriteAlarmDeviceSafeSettingsUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage
): AlarmDeviceInteractionUseCase<WriteAlarmDeviceSettingsRequest, Unit>(sessionStorage), AnyConnectionTypeInteraction {
    /**
     * The repository's Response is returned as is, so both success and error come straight from
     * writeSafeSettings.
     */
    override suspend fun run(request: WriteAlarmDeviceSettingsRequest): Response<Unit> = repository.writeSafeSettings(request.settings)
}
