/*
 * Dispatches user-related channel calls, identified by method name, to the use cases held by a
 * UserInteractor, moving JSON strings in and out. methodCall compares the incoming name with each
 * use case's methodName and hands the chosen use case and raw JSON to executeJson. That helper
 * decodes the typed request through the shared JsonProvider format, runs the use case and encodes
 * a successful value back to a JSON string. Errors are logged and returned as Response.Error
 * values, so callers get either an encoded result, an error or null.
 */
package ru.mimeren.pro.flutter.channels.user

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.StringFormat
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import ru.melritra.common.core.channels.BaseChannel
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.melritra.common.core.usecase.BaseUseCase
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.common.core.usecase.Request
import ru.melritra.common.core.utils.Log
import ru.mimeren.pro.domain.ineractors.user.UserInteractor
import ru.mimeren.pro.domain.ineractors.user.lang.UpdateLangRequest
import ru.mimeren.pro.domain.ineractors.user.login.UserLoginRequest
import ru.mimeren.pro.domain.ineractors.user.push.UpdatePushTokenRequest
import ru.mimeren.pro.domain.ineractors.user.register.UserRegisterRequest
import ru.mimeren.pro.domain.ineractors.user.reset.UserResetPasswordRequest

class UserChannelHandler constructor(override val interactor: UserInteractor) : BaseChannel<UserInteractor>()
{
    /**
     * Names are checked in a fixed order and the first match wins, so if two use cases share a
     * methodName the later one is never reached; a null or unknown method falls through to null
     * for the caller to handle.
     */
    override suspend fun methodCall(method: String?, json: String?): Response<String>?
    {
        return if (method == interactor.updateLangUseCase.methodName) executeJson<UpdateLangRequest, Boolean>(interactor.updateLangUseCase, json)
        else if (method == interactor.userLoginUseCase.methodName) executeJson<UserLoginRequest, String?>(interactor.userLoginUseCase, json)
        else if (method == interactor.userLogoutUseCase.methodName) executeJson<EmptyRequest, Unit>(interactor.userLogoutUseCase, json)
        else if (method == interactor.updatePushTokenUseCase.methodName) executeJson<UpdatePushTokenRequest, Boolean>(interactor.updatePushTokenUseCase, json)
        else if (method == interactor.userRegisterUseCase.methodName) executeJson<UserRegisterRequest, Unit>(interactor.userRegisterUseCase, json)
        else if (method == interactor.userResetPasswordUseCase.methodName) executeJson<UserResetPasswordRequest, Unit>(interactor.userResetPasswordUseCase, json)
        else if (method == interactor.tokenUseCase.methodName) executeJson<EmptyRequest, String?>(interactor.tokenUseCase, json)
        else if (method == interactor.syncDataUseCase.methodName) executeJson<EmptyRequest, Unit>(interactor.syncDataUseCase, json)
        else null
    }

    // Decodes the request from json (or runs without parameters when json is empty),
    // executes the use case and encodes a successful result back to json
    private suspend inline fun <reified Req : Request, reified Res> executeJson(useCase: BaseUseCase<Req, Res>, json: String?): Response<String>
    {
        try {
            val result: Response<*>
            val tag: String
            // A null or empty string takes the parameterless route, so a use case that needs a
            // request but gets no JSON ends in the notImplemented error below.
            if (!json.isNullOrEmpty()) {
                val format: StringFormat = JsonProvider.format
                // A malformed or mismatched payload throws here and is turned into a General error
                // by the outer catch.
                val request = format.decodeFromString<Req>(json)
                result = useCase.execute(request)
                tag = "executeJson"
            } else if (useCase is BaseUseCaseWithoutParameters<*>) {
                result = useCase.execute()
                tag = "BaseUseCase.executeJson"
            } else {
                return notImplemented(useCase)
            }
            // The tag recorded above tells the log which path produced an error.
            return when (result) {
                is Response.Success<*> -> {
                    val format: StringFormat = JsonProvider.format
                    // The cast is unchecked, so a mismatch between Res and the actual value
                    // surfaces only during encoding, where the outer catch reports it.
                    @Suppress("UNCHECKED_CAST")
                    Response.Success(format.encodeToString<Res>(result.value as Res))
                }
                is Response.Error -> {
                    Log.log.e(result.exception, tag) { result.exception.stackTraceToString() }
                    result
                }
                else -> notImplemented(useCase)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that coroutine cancellation keeps propagating instead of
            // being reported as an ordinary error result.
            throw e
        } catch (e: Exception) {
            Log.log.e(e, "BaseUseCase.executeJson\"") { e.stackTraceToString() }
            return Response.Error.General(e, e.message)
        }
    }

    private fun notImplemented(useCase: Any): Response<String>
    {
        // The use case's simple class name in the message identifies which handler failed.
        return Response.Error.General(NotImplementedError(), "Error during request/response serialization in UseCase " + useCase::class.simpleName)
    }
}
