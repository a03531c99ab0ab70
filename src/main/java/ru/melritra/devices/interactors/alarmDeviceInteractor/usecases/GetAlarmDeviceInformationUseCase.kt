/*
 * Reads the alarm device's information record: run returns the interaction repository's Response
 * of AlarmDeviceInformation as is, so any error case comes from the repository rather than from
 * this class. The session storage is given only to the base class, and the use case is tagged
 * AnyConnectionTypeInteraction.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.alarmDevice.information.AlarmDeviceInformation
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.AnyConnectionTypeInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

class GetAlarmDeviceInformationUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage
) : AlarmDeviceInteractionUseCaseWithoutParameters<AlarmDeviceInformation>(
    sessionStorage = sessionStorage
), AnyConnectionTypeInteraction {

    override suspend fun run(request: EmptyRequest): Response<AlarmDeviceInformation> {
        return repository.getDeviceInformation()
    }
}
