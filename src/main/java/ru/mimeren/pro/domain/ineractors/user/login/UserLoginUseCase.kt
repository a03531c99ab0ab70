/*
 * Logs a user in by passing the request's credentials, device details and language to the login
 * repository, then starts a data sync only if login succeeded.
 */
package ru.mimeren.pro.domain.ineractors.user.login

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.melritra.common.core.usecase.EmptyRequest
import ru.mimeren.pro.data.repository.login.LoginRepository
import ru.mimeren.pro.domain.ineractors.user.sync.SyncDataUseCase

class UserLoginUseCase(private val loginRepository: LoginRepository,
                       private val syncDataUseCase: SyncDataUseCase) : BaseUseCase<UserLoginRequest, String?>() {

    override suspend fun run(request: UserLoginRequest): Response<String?> {
        val response = loginRepository.login(
            request.login,
            request.password,
            request.utcOffset,
            request.model,
            request.appVersion,
            request.mobileId,
            request.phoneType.code,
            lang = request.lang
        )
        // A failed login skips the sync, and the sync's result is ignored: the login response is
        // returned unchanged either way.
        if(response is Response.Success) {
            syncDataUseCase.execute(EmptyRequest())
        }
        return response
    }
}
