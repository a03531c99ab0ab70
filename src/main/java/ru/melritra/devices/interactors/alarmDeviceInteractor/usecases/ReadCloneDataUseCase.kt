/*
 * Fetches the alarm device's CloneData in one suspend call that takes no parameters, and hands the
 * repository's Response straight back to the caller.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.alarmDevice.bypass.CloneData
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.AnyConnectionTypeInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

class ReadCloneDataUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage
) : AlarmDeviceInteractionUseCaseWithoutParameters<CloneData>(sessionStorage), AnyConnectionTypeInteraction {
    /**
     * The class keeps no copy of the result, so each invocation goes back to the repository.
     */
    override suspend fun run(request: EmptyRequest): Response<CloneData> =
        repository.readCloneData()
}
