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
     * which the channels hand to the caller.
     */
    @Serializable
    sealed class Error : Response<Nothing>() {
        abstract val exception: Throwable
        abstract val message: String?

        val code: String? get() = exception::class.simpleName

        /**
         * Response.Error(...) as the Flutter handlers write it: a general error; and General(ex = ...)
         * for the callers that pass its exception as ex.
         */
        companion object {
            operator fun invoke(exception: Throwable): Error = General(exception)

            operator fun invoke(errorCode: String, errorMessage: String?): Error =
                General(IllegalStateException(errorMessage), errorMessage)

            fun General(ex: Throwable, message: String? = ex.message) = General(exception = ex, message = message)
        }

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
