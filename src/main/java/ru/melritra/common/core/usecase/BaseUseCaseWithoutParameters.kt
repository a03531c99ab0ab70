/*
 * Gives parameterless use cases a no-argument execute that passes a new EmptyRequest.
 */
package ru.melritra.common.core.usecase

abstract class BaseUseCaseWithoutParameters<T> : BaseUseCase<EmptyRequest, T>() {

    suspend fun execute() = execute(EmptyRequest())
}
