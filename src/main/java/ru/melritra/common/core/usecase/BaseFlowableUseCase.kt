/*
 * Base for use cases that answer with a flow of responses: execute delegates to the subclass's run
 * only when the request validates. Otherwise it returns a one-item flow carrying a general error.
 */
package ru.melritra.common.core.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.melritra.common.core.response.Response

abstract class BaseFlowableUseCase<in R : Request, T> {

    /**
     * Defaults to the runtime subclass's simple name, so an anonymous subclass yields the string
     * "null".
     */
    open val methodName: String = this::class.simpleName.toString()

    protected abstract suspend fun run(request: R): Flow<Response<T>>

    open suspend fun execute(request: R): Flow<Response<T>> {
        return if (request.validate()) {
            run(request)
        } else {
            return flow { emit(Response.Error.General(IllegalArgumentException())) }
        }
    }
}
