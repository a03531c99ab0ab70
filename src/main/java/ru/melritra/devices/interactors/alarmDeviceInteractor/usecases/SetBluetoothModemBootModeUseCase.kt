/*
 * Puts the Bluetooth modem into boot mode by calling repository.setBluetoothBootMode and returning
 * its Response<Unit>. Unlike the alarm device boot-mode use case, it does not read device
 * information first, so the command is sent on every call.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.AnyConnectionTypeInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

@Suppress("unused")
class SetBluetoothModemBootModeUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage
) : AlarmDeviceInteractionUseCaseWithoutParameters<Unit>(sessionStorage), AnyConnectionTypeInteraction {

    override suspend fun run(request: EmptyRequest) = repository.setBluetoothBootMode()

}
