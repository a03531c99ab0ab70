/*
 * Copies the four connection settings from the request into AppStorage, replacing earlier values,
 * and always returns success; no value is checked first, so each is stored exactly as given.
 */
package ru.mimeren.pro.domain.ineractors.config.set

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.mimeren.pro.storage.AppStorage

class SetConfigUseCase(
    private val appStorage: AppStorage
) : BaseUseCase<SetConfigRequest, Unit>() {
    override suspend fun run(request: SetConfigRequest): Response<Unit> {
        appStorage.apiUrl = request.apiUrl
        appStorage.wsApiUrl = request.wsApiUrl
        appStorage.clientId = request.clientId
        appStorage.clientSecret = request.clientSecret
        return Response.Success(Unit)
    }
}
