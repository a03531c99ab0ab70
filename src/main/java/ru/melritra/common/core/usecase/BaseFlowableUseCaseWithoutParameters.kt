/*
 * Lets parameterless flow use cases execute with a fresh EmptyRequest, which always validates.
 */
package ru.melritra.common.core.usecase

abstract class BaseFlowableUseCaseWithoutParameters<T> : BaseFlowableUseCase<EmptyRequest, T>() {

    suspend fun execute() = execute(EmptyRequest())
}
