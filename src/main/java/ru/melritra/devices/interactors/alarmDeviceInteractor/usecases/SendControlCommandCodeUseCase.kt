/*
 * Sends a control command given as a code. run takes the code from SendControlCommandCodeRequest
 * and passes it to repository.sendControlCommand, and that call's ControlCommandCodeResponse
 * becomes the result. The class is marked BluetoothOnlyInteraction and hands session storage to
 * its base.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import ru.melritra.devices.domain.alarmDevice.commands.ControlCommandCodeResponse
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.SendControlCommandCodeRequest
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCase
import ru.melritra.devices.interactors.base.BluetoothOnlyInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

@Suppress("unused")
class SendControlCommandCodeUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage
) : AlarmDeviceInteractionUseCase<SendControlCommandCodeRequest, ControlCommandCodeResponse>(sessionStorage),
    BluetoothOnlyInteraction {

    override suspend fun run(request: SendControlCommandCodeRequest) =
        repository.sendControlCommand(request.code)

}
