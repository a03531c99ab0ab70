/*
 * Sends a new push token to the login repository and reduces the outcome to a true or false flag.
 */
package ru.mimeren.pro.domain.ineractors.user.push

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.mimeren.pro.data.repository.login.LoginRepository

class UpdatePushTokenUseCase(private val loginRepository: LoginRepository) : BaseUseCase<UpdatePushTokenRequest, Boolean>() {

    override suspend fun run(request: UpdatePushTokenRequest): Response<Boolean> {
        val response = loginRepository.updatePushToken(request.token)
        // Any non-success result becomes Success(false), so callers never get a failure response.
        return when {
            response is Response.Success -> Response.Success(true)
            else -> Response.Success(false)
        }
    }
}
