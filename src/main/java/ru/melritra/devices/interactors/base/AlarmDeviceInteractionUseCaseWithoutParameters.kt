/*
 * Applies connectionTypeError ahead of a parameterless use case that returns a single Response.
 */
package ru.melritra.devices.interactors.base

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage

/**
 * [AlarmDeviceInteractionUseCase] without parameters.
 */
abstract class AlarmDeviceInteractionUseCaseWithoutParameters<T>(
    private val sessionStorage: PandoraDeviceSessionStorage
) : BaseUseCaseWithoutParameters<T>(), ConnectionTypeValidator {

    /**
     * The guard's error is itself the returned Response. If canBeExecutedBy(USB) is false on a USB
     * session, the result is a General error around CannotExecuteByCurrentConnectionType.
     */
    override suspend fun execute(request: EmptyRequest): Response<T> =
        connectionTypeError(sessionStorage, methodName) ?: super.execute(request)
}
