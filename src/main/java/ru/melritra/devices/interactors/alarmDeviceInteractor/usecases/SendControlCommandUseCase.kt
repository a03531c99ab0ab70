/*
 * Sends a control command object. run forwards request.command to repository.sendControlCommand
 * and returns its ControlCommandResponse. It mirrors the code-based use case, which calls the same
 * repository method name with request.code instead, and it is marked BluetoothOnlyInteraction.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import ru.melritra.devices.domain.alarmDevice.commands.ControlCommandResponse
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.SendControlCommandRequest
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCase
import ru.melritra.devices.interactors.base.BluetoothOnlyInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

@Suppress("unused")
class SendControlCommandUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage
) : AlarmDeviceInteractionUseCase<SendControlCommandRequest, ControlCommandResponse>(sessionStorage),
    BluetoothOnlyInteraction {

    override suspend fun run(request: SendControlCommandRequest) =
        repository.sendControlCommand(request.command)

}
