/*
 * Reads the access token from storage once and returns it wrapped in a success Response; a null
 * token is passed through rather than treated as an error.
 */
package ru.mimeren.pro.domain.ineractors.user.token

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.common.core.usecase.EmptyRequest
import ru.mimeren.pro.storage.AppStorage

class GetTokenUseCase(
    private val appStorage: AppStorage
) : BaseUseCaseWithoutParameters<String?>() {
    override suspend fun run(request: EmptyRequest): Response<String?> {
        return Response.Success(appStorage.accessToken)
    }
}
