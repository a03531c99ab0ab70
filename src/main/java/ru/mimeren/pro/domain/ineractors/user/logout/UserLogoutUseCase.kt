/*
 * Logs the user out by handing the call straight to the login repository and returning its
 * response as is; it takes no input, so it runs on an EmptyRequest.
 */
package ru.mimeren.pro.domain.ineractors.user.logout

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.common.core.usecase.EmptyRequest
import ru.mimeren.pro.data.repository.login.LoginRepository

class UserLogoutUseCase(private val loginRepository: LoginRepository) : BaseUseCaseWithoutParameters<Unit>() {

    override suspend fun run(request: EmptyRequest): Response<Unit> {
        return loginRepository.logout()
    }
}
