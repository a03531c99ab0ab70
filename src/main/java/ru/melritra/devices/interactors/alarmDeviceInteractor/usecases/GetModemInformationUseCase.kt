/*
 * Fetches modem information through the repository as a single Response. Because it is marked
 * AnyConnectionTypeInteraction, it is not limited to Bluetooth like the telemetry and history use
 * cases, and the session storage is only passed up to the base class.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.alarmDevice.information.ModemInformation
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.AnyConnectionTypeInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

/**
 * Получение информации о модеме Pandora.
 * */
class GetModemInformationUseCase internal constructor(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage,
) : AlarmDeviceInteractionUseCaseWithoutParameters<ModemInformation>(
    sessionStorage
),
    AnyConnectionTypeInteraction {

    /**
     * Pure delegation: the repository's response, success or error, is returned without mapping,
     * and the empty request carries no data.
     */
    override suspend fun run(request: EmptyRequest): Response<ModemInformation> {
        return repository.getModemInformation()
    }
}
