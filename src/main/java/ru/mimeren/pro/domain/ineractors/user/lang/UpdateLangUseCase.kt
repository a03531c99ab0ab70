/*
 * Switches the app language by storing it locally, then optionally sending it through
 * LoginRepository and turning the server outcome into a Boolean.
 */
package ru.mimeren.pro.domain.ineractors.user.lang

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.mimeren.pro.data.repository.login.LoginRepository
import ru.mimeren.pro.storage.AppStorage

internal class UpdateLangUseCase(
    private val loginRepository: LoginRepository,
    private val appStorage: AppStorage
) : BaseUseCase<UpdateLangRequest, Boolean>() {

    override suspend fun run(request: UpdateLangRequest): Response<Boolean> {
        // Saved before the server call, so the local choice holds even if the update fails.
        appStorage.currentLang = request.lang

        if(!request.sendToServer) return Response.Success(true)
        val updateLangResult = loginRepository.updateLang(request.lang)

        // A non-success response becomes Success(false), so callers read failure from the Boolean,
        // not from an error response.
        return if(updateLangResult is Response.Success) Response.Success(true)
        else Response.Success(false)
    }

}
