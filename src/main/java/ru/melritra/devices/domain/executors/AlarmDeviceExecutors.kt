/*
 * Declares four wrappers, one for each use case shape: with or without a Request, single-result or
 * flowable. Each returns the same type, with the same type parameters, that it receives, so the
 * result can stand anywhere the given use case could.
 */
package ru.melritra.devices.domain.executors

import ru.melritra.common.core.usecase.BaseFlowableUseCase
import ru.melritra.common.core.usecase.BaseFlowableUseCaseWithoutParameters
import ru.melritra.common.core.usecase.BaseUseCase
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.common.core.usecase.Request

interface AlarmDeviceExecutors {

    /**
     * What the programming-mode wrapping does is left to implementations; the signatures only fix
     * the shape.
     */
    fun <T> executeInProgrammingModeWithoutParameters(
        baseUseCase: BaseUseCaseWithoutParameters<T>
    ): BaseUseCaseWithoutParameters<T>

    fun <R : Request, T> executeInProgrammingMode(
        baseUseCase: BaseUseCase<R, T>
    ): BaseUseCase<R, T>

    fun <R : Request, T> executeFlowInProgrammingMode(
        baseUseCase: BaseFlowableUseCase<R, T>
    ): BaseFlowableUseCase<R, T>

    fun <T> executeFlowInProgrammingModeWithoutParameters(
        baseUseCase: BaseFlowableUseCaseWithoutParameters<T>
    ): BaseFlowableUseCaseWithoutParameters<T>

}
