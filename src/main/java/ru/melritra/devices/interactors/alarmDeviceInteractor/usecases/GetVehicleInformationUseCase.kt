/*
 * Fetches vehicle information through the repository as a single Response. As an
 * AnyConnectionTypeInteraction it is not restricted to Bluetooth, and the session storage is only
 * passed up to the base class.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.alarmDevice.information.VehicleInformation
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.AnyConnectionTypeInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

/**
 * Получение информации о ТС.
 * */
class GetVehicleInformationUseCase internal constructor(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage,
) : AlarmDeviceInteractionUseCaseWithoutParameters<VehicleInformation>(
    sessionStorage
),
    AnyConnectionTypeInteraction {

    /**
     * Returns the repository result untouched, so any conversion of errors or success values
     * happens in the repository and not here.
     */
    override suspend fun run(request: EmptyRequest): Response<VehicleInformation> {
        return repository.getVehicleInformation()
    }

}
