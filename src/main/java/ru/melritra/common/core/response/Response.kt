package ru.melritra.common.core.response

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

/**
 * The result of a use case: a value, or an error of the kind of source that failed.
 */
@Serializable
sealed class Response<out T> {

    @Serializable
    data class Success<out T>(val value: T) : Response<T>()

    /**
     * The error's code is the simple class name of its exception ("UnauthenticatedException", ...),
     * or the code that it was built with, which the channels hand to the caller.
     */
    @Serializable
    sealed class Error : Response<Nothing>() {
        abstract val exception: Throwable
        abstract val message: String?

        val code: String? get() = (exception as? CodedException)?.code ?: exception::class.simpleName

        /**
         * Response.Error(...) as the Flutter handlers write it: a general error; and General(ex = ...)
         * for the callers that pass its exception as ex.
         */
        companion object {
            operator fun invoke(exception: Throwable): Error = General(exception)

            operator fun invoke(errorCode: String, errorMessage: String?): Error =
                General(CodedException(errorCode, errorMessage), errorMessage)

            fun General(ex: Throwable, message: String? = ex.message) = General(exception = ex, message = message)
        }

        /** The exception of an error built from an explicit code and message. */
        class CodedException(val code: String, message: String?) : IllegalStateException(message)

        @Serializable
        data class General(
            @Polymorphic override val exception: Throwable,
            override val message: String? = exception.message,
        ) : Error()

        @Serializable
        data class Network(
            @Polymorphic override val exception: Throwable,
            override val message: String? = exception.message,
        ) : Error()

        @Serializable
        data class Bluetooth(
            @Polymorphic override val exception: Throwable,
            override val message: String? = exception.message,
        ) : Error()

        @Serializable
        data class Wifi(
            @Polymorphic override val exception: Throwable,
            override val message: String? = exception.message,
        ) : Error()
    }
}
