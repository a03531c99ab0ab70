/*
 * Guards a flowable device use case with connectionTypeError, the session and connection-type
 * check, before the base class runs it.
 */
package ru.melritra.devices.interactors.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseFlowableUseCase
import ru.melritra.common.core.usecase.Request
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage

/**
 * Flowable [AlarmDeviceInteractionUseCase]: a refused run is a one-item flow holding the error.
 */
abstract class AlarmDeviceInteractionFlowableUseCase<R : Request, T>(
    private val sessionStorage: PandoraDeviceSessionStorage
) : BaseFlowableUseCase<R, T>(), ConnectionTypeValidator {

    /**
     * When connectionTypeError returns an error, super.execute is never called, so none of the use
     * case's work starts. Its causes are no open session, or a connection type that
     * canBeExecutedBy rejects. A null result runs the use case as usual.
     */
    override suspend fun execute(request: R): Flow<Response<T>> =
        connectionTypeError(sessionStorage, methodName)?.let { flowOf(it) } ?: super.execute(request)
}
