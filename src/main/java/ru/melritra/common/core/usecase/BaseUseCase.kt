/*
 * Base for suspending single-result use cases: execute calls the subclass's run only if validate()
 * is true, else returns a general error wrapping IllegalArgumentException.
 */
package ru.melritra.common.core.usecase

import ru.melritra.common.core.response.Response

abstract class BaseUseCase<R : Request, T> {

    open val methodName: String = this::class.simpleName.toString()

    protected abstract suspend fun run(request: R): Response<T>

    open suspend fun execute(request: R): Response<T> {
        return if (request.validate()) {
            run(request)
        } else {
            Response.Error.General(IllegalArgumentException())
        }
    }
}
