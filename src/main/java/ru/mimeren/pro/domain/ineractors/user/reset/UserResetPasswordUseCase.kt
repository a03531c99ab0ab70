/*
 * Starts a password reset by passing the request's email to the login repository and returning its
 * Response as the use case result.
 */
package ru.mimeren.pro.domain.ineractors.user.reset

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.mimeren.pro.data.repository.login.LoginRepository

class UserResetPasswordUseCase(
    private val loginRepository: LoginRepository
) : BaseUseCase<UserResetPasswordRequest, Unit>() {

    override suspend fun run(request: UserResetPasswordRequest): Response<Unit> {
        return loginRepository.resetPassword(request.email)
    }
}
