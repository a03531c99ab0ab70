/*
 * Wraps each value of the stored access token flow, null included, in a success Response and
 * re-emits it, so collectors see every token change for as long as the storage flow keeps
 * emitting.
 */
package ru.mimeren.pro.domain.ineractors.user.token

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseFlowableUseCaseWithoutParameters
import ru.melritra.common.core.usecase.EmptyRequest
import ru.mimeren.pro.storage.AppStorage

class GetTokenFlowUseCase(
    private val appStorage: AppStorage
) : BaseFlowableUseCaseWithoutParameters<String?>() {
    override suspend fun run(request: EmptyRequest): Flow<Response<String?>> = flow {
        appStorage.getAccessTokenFlow().collect {
            emit(Response.Success(it))
        }
    }
}

/** The stored token flow, in the form that this use case calls it. */
private fun AppStorage.getAccessTokenFlow() = accessTokenFlow
