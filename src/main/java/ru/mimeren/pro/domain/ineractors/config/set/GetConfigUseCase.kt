/*
 * Reads the stored connection settings into a Config and always reports success; nothing is
 * checked, so null fields pass through unchanged.
 */
package ru.mimeren.pro.domain.ineractors.config.set

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.common.core.usecase.EmptyRequest
import ru.mimeren.pro.storage.AppStorage

class GetConfigUseCase(private val appStorage: AppStorage) : BaseUseCaseWithoutParameters<Config>() {

    override suspend fun run(request: EmptyRequest): Response<Config> {
        // The arguments are positional, so this order must match Config's property order.
        return Response.Success(
            Config(
                appStorage.apiUrl,
                appStorage.wsApiUrl,
                appStorage.clientId,
                appStorage.clientSecret
            )
        )
    }
}
