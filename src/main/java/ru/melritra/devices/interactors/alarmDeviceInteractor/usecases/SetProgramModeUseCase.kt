/*
 * Puts the alarm device into program mode only when it is not already there. run returns SUCCESS
 * at once for a USB connection, or when the current DeviceState shows programMode ON. Otherwise it
 * fetches device information, looks up the stored service PIN by systemId and sends setProgramMode
 * with it. An error from getDeviceInformation is returned unchanged and no command is sent.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import kotlinx.coroutines.flow.StateFlow
import org.lighthousegames.logging.KmLogging
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.common.core.utils.Log
import ru.melritra.devices.domain.alarmDevice.commands.SetProgramModeResponse
import ru.melritra.devices.domain.alarmDevice.state.DeviceState
import ru.melritra.devices.domain.alarmDevice.state.status.ServiceZoneStatus
import ru.melritra.devices.domain.appDevice.ConnectionType
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.AnyConnectionTypeInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository
import ru.melritra.devices.repository.ServicePinStorage

@Suppress("unused")
class SetProgramModeUseCase(
    private val pinRepository: ServicePinStorage,
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage
) : AlarmDeviceInteractionUseCaseWithoutParameters<SetProgramModeResponse>(sessionStorage), AnyConnectionTypeInteraction {

    private val defaultPin = "1111"

    override suspend fun run(request: EmptyRequest): Response<out SetProgramModeResponse> {
        val currentConnectionType = repository.getCurrentConnectionType()

        // Only a Success whose value is USB returns early. An Error from getCurrentConnectionType
        // falls through to the state check instead of being returned.
        if ((currentConnectionType as? Response.Success<*>)?.value == ConnectionType.USB)
            return Response.Success(SetProgramModeResponse.SUCCESS)

        //Need to ensure that program mode is turned on
        val deviceStateResponse: Response<StateFlow<DeviceState>> = try {
            // A throw from getDeviceState is caught below and logged only when error logging is
            // enabled. It becomes Response.Error, which then counts as program mode not active.
            Response.Success(repository.getDeviceState())
        } catch (e: Throwable) {
            val log = Log.log
            if (KmLogging.isLoggingError) {
                log.errorApi("safeRun", e.stackTraceToString(), e)
            }
            Response.Error.General(e, e.message)
        }

        val deviceStateFlow = when (deviceStateResponse) {
            is Response.Success -> deviceStateResponse.value
            else -> null
        }

        // Any null in the chain (no flow, no alarmDeviceState, no programMode) compares unequal to
        // ON, so the code goes on to send the command.
        val programModeIsActive = deviceStateFlow
            ?.value
            ?.alarmDeviceState
            ?.programMode == ServiceZoneStatus.ON

        if (programModeIsActive)
            return Response.Success(SetProgramModeResponse.SUCCESS)

        //Otherwise, further logic is necessary
        return when (val response = repository.getDeviceInformation()) {
            is Response.Success -> {
                // A null or blank stored PIN, for example "  ", falls back to defaultPin.
                val pin = pinRepository.getPin(response.value.systemId).orEmpty().ifBlank { defaultPin }
                repository.setProgramMode(pin)
            }
            is Response.Error -> response
        }
    }

}
