/*
 * Use case that writes accelerometer settings to the alarm device through the repository; the
 * session storage goes to the AlarmDeviceInteractionUseCase base, and the class also implements
 * AnyConnectionTypeInteraction.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.WriteAccelerometerSettingsRequest
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCase
import ru.melritra.devices.interactors.base.AnyConnectionTypeInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

class WriteAccelerometerSettingsUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage,
) : AlarmDeviceInteractionUseCase<WriteAccelerometerSettingsRequest, Unit>(sessionStorage),
    AnyConnectionTypeInteraction {

    /**
     * Only the request's settings reach the repository, and its Response, success or error, is
     * returned unchanged.
     */
    override suspend fun run(request: WriteAccelerometerSettingsRequest): Response<Unit> {
        return repository.writeAccelerometerSettings(request.settings)
    }
}
