/*
 * Reports the active language without parameters, always as a Response.Success and never as a
 * failure.
 */
package ru.mimeren.pro.domain.ineractors.user.lang

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.common.core.usecase.EmptyRequest
import ru.mimeren.pro.currentLanguage
import ru.mimeren.pro.storage.AppStorage

internal class GetCurrentLangUseCase(
    private val appStorage: AppStorage
) : BaseUseCaseWithoutParameters<String>() {

    /**
     * A stored value wins; the app-wide currentLanguage applies only when currentLang is null.
     */
    override suspend fun run(request: EmptyRequest): Response<String> =
        Response.Success(appStorage.currentLang ?: currentLanguage)

}
