package ru.melritra.devices.interactors.base

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.melritra.common.core.usecase.Request
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.domain.errors.CannotExecuteByCurrentConnectionType
import ru.melritra.devices.domain.errors.DeviceSessionNotFoundException

/**
 * Use case that talks to the device of the current session. It runs only when a session is open
 * and the use case accepts the session's connection type; otherwise it answers a General error.
 */
abstract class AlarmDeviceInteractionUseCase<R : Request, T>(
    private val sessionStorage: PandoraDeviceSessionStorage
) : BaseUseCase<R, T>(), ConnectionTypeValidator {

    override suspend fun execute(request: R): Response<T> =
        connectionTypeError(sessionStorage, methodName) ?: super.execute(request)
}

/**
 * The error that keeps a use case from running on the current session, or null when it may run.
 */
internal fun ConnectionTypeValidator.connectionTypeError(
    sessionStorage: PandoraDeviceSessionStorage,
    operationName: String,
): Response.Error? {
    val connectionType = sessionStorage.currentSession?.connectionType
        ?: return Response.Error.General(DeviceSessionNotFoundException())
    return if (canBeExecutedBy(connectionType)) null
    else Response.Error.General(CannotExecuteByCurrentConnectionType(operationName, connectionType))
}
