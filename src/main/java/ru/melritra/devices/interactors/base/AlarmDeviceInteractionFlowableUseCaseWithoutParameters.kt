/*
 * Puts the same session and connection-type guard in front of flowable use cases whose request is
 * always an EmptyRequest.
 */
package ru.melritra.devices.interactors.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseFlowableUseCaseWithoutParameters
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage

/**
 * [AlarmDeviceInteractionFlowableUseCase] without parameters.
 */
abstract class AlarmDeviceInteractionFlowableUseCaseWithoutParameters<T>(
    private val sessionStorage: PandoraDeviceSessionStorage
) : BaseFlowableUseCaseWithoutParameters<T>(), ConnectionTypeValidator {

    /**
     * The refusal flow emits once and completes. With no current session it carries
     * DeviceSessionNotFoundException inside a General error, and super.execute(request) is
     * skipped.
     */
    override suspend fun execute(request: EmptyRequest): Flow<Response<T>> =
        connectionTypeError(sessionStorage, methodName)?.let { flowOf(it) } ?: super.execute(request)
}
