/*
 * Reports the connection type of the current device session by reading it straight from the
 * session storage, without an interaction repository or the interaction base class used by the
 * other use cases. A present type becomes Response.Success; every other outcome leaves through the
 * one catch block.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import org.lighthousegames.logging.KmLogging

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.common.core.utils.Log
import ru.melritra.devices.domain.appDevice.ConnectionType
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.domain.errors.DeviceSessionNotFoundException

class GetCurrentConnectionTypeUseCase(
    private val repository: PandoraDeviceSessionStorage
) : BaseUseCaseWithoutParameters<ConnectionType>() {

    override suspend fun run(request: EmptyRequest): Response<ConnectionType> =
        try {
            // A null current session and a session whose connectionType is null both give null
            // here, so the two cases are handled the same way below.
            val sessionType = repository.currentSession?.connectionType

            if (sessionType != null) {
                Response.Success(sessionType)
            } else {
                throw DeviceSessionNotFoundException()
            }
        } catch (e: Throwable) {
            // Any failure, including a missing session, is logged and returned as a general error
            val log = Log.log
            if (KmLogging.isLoggingError) {
                log.errorApi("safeRun", e.stackTraceToString(), e)
            }
            Response.Error.General(e, e.message)
        }
}
