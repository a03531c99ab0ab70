/*
 * Gives the programming-mode wrapper to use cases without parameters by handing the work to
 * ExecuteFlowInProgrammingMode, with EmptyRequest as the request type.
 */
package ru.melritra.devices.interactors.base

import kotlinx.coroutines.flow.Flow

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseFlowableUseCaseWithoutParameters
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SetProgramModeUseCase

/**
 * UseCase, реализующий выполнение команд работы с устройством, требующих включения режима программирования
 */
class ExecuteFlowInProgrammingModeWithoutParameters<T>(
    private val baseUseCase: BaseFlowableUseCaseWithoutParameters<T>,
    private val setProgramModeUseCase: SetProgramModeUseCase
): BaseFlowableUseCaseWithoutParameters<T>() {
    override val methodName: String = baseUseCase.methodName

    /**
     * A new wrapper is built on each call, and its execute switches programming mode on before it
     * starts the wrapped flow.
     */
    override suspend fun run(request: EmptyRequest): Flow<Response<T>> =
        ExecuteFlowInProgrammingMode(baseUseCase, setProgramModeUseCase).execute(request)
}
