/*
 * Routes a channel call by method name to one of the interactor's two profile use cases and
 * returns its result as a Response holding a JSON string, or null for an unknown method. Each
 * branch decodes the optional JSON argument, runs the use case and passes its response to the
 * local helper handle, which encodes a success value using a serializer looked up from a KType.
 * The local notImplemented builds the fallback error. Exceptions other than cancellation are
 * logged and returned as General errors instead of being thrown.
 */
package ru.mimeren.pro.flutter.channels.profile

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.serializer
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import org.lighthousegames.logging.KmLogging
import ru.melritra.common.core.channels.BaseChannel
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.melritra.common.core.usecase.BaseUseCase
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.common.core.utils.Log
import ru.mimeren.pro.domain.entity.profile.UserProfile
import ru.mimeren.pro.domain.ineractors.profile.ProfileInteractor

/**
 * Обработчик вызовов в канале профиля пользователя.
 *
 * @property interactor интерактор с вариантами использования для работы с профилем пользователя.
 */
class ProfileChannelHandler(override val interactor: ProfileInteractor) :
    BaseChannel<ProfileInteractor>() {
    override suspend fun methodCall(method: String?, json: String?): Response<String>? {
        // The same format is used both to decode the incoming argument and to encode the result,
        // so both sides share one serializers module.
        val format = JsonProvider.format
        val log = Log.log

        // Serializes a successful result to JSON, logs and passes errors through; null for unknown responses.
        fun handle(
            response: Response<*>,
            tag: String,
            type: KType
        ): Response<String>? {

            when (response) {
                is Response.Success -> {
                    // The serializer comes from the KType the caller passes, so that type must
                    // match the use case's value: UserProfile for loading, Unit for deleting.
                    return Response.Success(
                        value = format.encodeToString(
                            serializer = format.serializersModule.serializer(type),
                            value = response.value
                        )
                    )
                }

                is Response.Error -> {
                    val e = response.exception
                    if (KmLogging.isLoggingError) {
                        log.errorApi(
                            tag,
                            e.stackTraceToString(),
                            e
                        )
                    }
                    // The error response is returned unchanged after logging, so the channel sees
                    // the use case's own exception and message.
                    return response
                }

                else -> {
                    // A null here makes the caller fall through the elvis operator to
                    // notImplemented.
                    return null
                }
            }
        }


        fun BaseUseCase<*, *>.notImplemented(): Response<String> {
            val e = NotImplementedError()
            // If simpleName is null, for example for an anonymous class, string concatenation
            // writes the word null into the message.
            val msg: String = "Error during request/response serialization " + "in UseCase " + this::class.simpleName
            return Response.Error.General(e,msg)
        }

        // Each branch is chosen by comparing the method against the use case's methodName.
        // Anything unmatched returns null.
        when (method) {
            interactor.loadProfileUseCase.methodName -> {
                val useCase = interactor.loadProfileUseCase
                return try {
                    // A non-empty argument is decoded as EmptyRequest and passed to
                    // execute(request). A null or empty argument is accepted only when the use
                    // case is BaseUseCaseWithoutParameters. Otherwise the call ends in the
                    // notImplemented error.
                    if (!json.isNullOrEmpty()) {
                        // serializer(KType) returns an untyped serializer, so it is cast to the
                        // request type.
                        @Suppress("UNCHECKED_CAST")
                        val deserializationStrategy = format.serializersModule.serializer(typeOf<EmptyRequest>()) as DeserializationStrategy<EmptyRequest>
                        val request: EmptyRequest = format.decodeFromString(deserializer = deserializationStrategy, string = json)
                        handle(
                            response = useCase.execute(request),
                            tag = "executeJson",
                            type = typeOf<UserProfile>()
                        )?: useCase.notImplemented()
                    } else if (useCase is BaseUseCaseWithoutParameters<*>) {
                        handle(
                            response = useCase.execute(),
                            tag = "BaseUseCase.executeJson",
                            type = typeOf<UserProfile>()
                        )?: useCase.notImplemented()
                    } else {
                        useCase.notImplemented()
                    }
                } catch (e: Exception) {
                    // Cancellation is rethrown so that cancelling the calling coroutine is not
                    // reported as a normal error response.
                    if (e is CancellationException) throw e
                    if (KmLogging.isLoggingError) {
                        log.errorApi(
                            "BaseUseCase.executeJson\"",
                            e.stackTraceToString(),
                            e
                        )
                    }
                    // Failures from decoding, execution or encoding all end here. The message may
                    // be null when the exception carries none.
                    Response.Error.General(e, e.message)
                }

            }
            // Follows the same flow as the load branch, but encodes a successful result as Unit.
            interactor.deleteProfileUseCase.methodName -> {
                val useCase = interactor.deleteProfileUseCase
                return try {
                    if (!json.isNullOrEmpty()) {
                        @Suppress("UNCHECKED_CAST")
                        val deserializationStrategy = format.serializersModule.serializer(typeOf<EmptyRequest>()) as DeserializationStrategy<EmptyRequest>
                        val request: EmptyRequest = format.decodeFromString(deserializer = deserializationStrategy, string = json)
                        handle(
                            response = useCase.execute(request),
                            tag = "executeJson",
                            type = typeOf<Unit>()
                        )?: useCase.notImplemented()
                    } else if (useCase is BaseUseCaseWithoutParameters<*>) {
                        handle(
                            response = useCase.execute(),
                            tag = "BaseUseCase.executeJson",
                            type = typeOf<Unit>()
                        )?: useCase.notImplemented()
                    } else {
                        useCase.notImplemented()
                    }
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    if (KmLogging.isLoggingError) {
                        log.errorApi(
                            "BaseUseCase.executeJson\"",
                            e.stackTraceToString(),
                            e
                        )
                    }
                    // As in the load branch, the exception is wrapped with its own message instead
                    // of being rethrown.
                    Response.Error.General(e, e.message)
                }

            }
            else -> return null
        }
    }
}
