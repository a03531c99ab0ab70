/*
 * Registers a user by forwarding every request field to the login repository and returning its
 * Response unchanged.
 */
package ru.mimeren.pro.domain.ineractors.user.register

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.mimeren.pro.data.repository.login.LoginRepository

class UserRegisterUseCase(
    private val loginRepository: LoginRepository
) : BaseUseCase<UserRegisterRequest, Unit>() {

    override suspend fun run(request: UserRegisterRequest): Response<Unit> {

        // Named arguments pair each request field with its parameter by name, so two String fields
        // cannot be swapped by position.
        return loginRepository.register(
            email = request.email,
            password = request.password,
            name = request.name,
            lastName = request.lastName,
            middleName = request.middleName,
            lang = request.lang
        )
    }
}
