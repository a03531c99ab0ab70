package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.alarmDevice.information.isInBootMode
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.AnyConnectionTypeInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

@Suppress("unused")
class SetAlarmDeviceBootModeUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage
) : AlarmDeviceInteractionUseCaseWithoutParameters<Unit>(sessionStorage), AnyConnectionTypeInteraction {

    override suspend fun run(request: EmptyRequest): Response<Unit> {
        // A failed information read is not returned to the caller. It counts as "mode unknown" and
        // falls through to setBootMode.
        val information = when (val response = repository.getDeviceInformation()) {
            is Response.Success -> response.value
            else -> null
        }
        // The command is skipped only when isInBootMode is exactly true. False, null or missing
        // information all send setBootMode, so repeat calls while already in boot mode succeed
        // without resending.
        return information
            ?.isInBootMode
            .takeIf { it == true }
            ?.let { Response.Success(Unit) }
            ?: repository.setBootMode()
    }

}
