/*
 * Adapts a use case that takes no parameters so that it runs through ExecuteInProgrammingMode
 * together with SetProgramModeUseCase, while reporting the wrapped use case's method name as its
 * own.
 */
package ru.melritra.devices.interactors.base

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.common.core.usecase.Request
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SetProgramModeUseCase

class ExecuteInProgrammingModeWithoutParameters<T>(
    private val baseUseCase: BaseUseCaseWithoutParameters<T>,
    private val setProgramModeUseCase: SetProgramModeUseCase
) : BaseUseCaseWithoutParameters<T>() {

    /**
     * Copied once, at construction, from the wrapped use case.
     */
    override val methodName = baseUseCase.methodName


    /**
     * A new ExecuteInProgrammingMode is built on every run, and the EmptyRequest is passed to it
     * unchanged.
     */
    override suspend fun run(request: EmptyRequest) =
        ExecuteInProgrammingMode(baseUseCase, setProgramModeUseCase).execute(request)

}
