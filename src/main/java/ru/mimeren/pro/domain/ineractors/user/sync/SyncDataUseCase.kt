/*
 * Sends the stored push token, then the language to send, to the login repository, skipping either
 * one when it is null, and reports success after both.
 */
package ru.mimeren.pro.domain.ineractors.user.sync

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.melritra.common.core.usecase.EmptyRequest
import ru.mimeren.pro.data.repository.login.LoginRepository
import ru.mimeren.pro.storage.AppStorage

class SyncDataUseCase(
    private val loginRepository: LoginRepository,
    private val appStorage: AppStorage,
) : BaseUseCase<EmptyRequest, Unit>() {
    override suspend fun run(request: EmptyRequest): Response<Unit> {
        appStorage.getPushToken()?.run {
            // coroutineScope waits for its launched child, so the two updates run one after
            // another, and an exception from either escapes run rather than becoming a failed
            // Response.
            coroutineScope {
                launch {
                    loginRepository.updatePushToken(this@run)
                }
            }
        }
        appStorage.langToSend?.run {
            coroutineScope {
                launch {
                    loginRepository.updateLang(this@run)
                }
            }
        }
        return Response.Success(Unit)
    }
}

/** The stored push token, in the form that this use case calls it. */
private fun AppStorage.getPushToken() = pushToken
