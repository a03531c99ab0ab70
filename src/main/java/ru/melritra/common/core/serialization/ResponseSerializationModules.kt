/*
 * Declares two serializer modules: one lets a Response be encoded polymorphically, with Success as
 * its only registered subclass, and one lets Throwable values carry the two use-case exception
 * types.
 */
package ru.melritra.common.core.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.serializer
import ru.melritra.common.core.exceptions.UseCaseErrorException
import ru.melritra.common.core.exceptions.UseCaseSerializationException
import ru.melritra.common.core.response.Response

val responseModule = run {
    SerializersModule {
        polymorphic(Response::class) {
            @Suppress("UNCHECKED_CAST")
            subclass(Response.Success::class, Response.Success.serializer(PolymorphicSerializer(Any::class)) as KSerializer<Response.Success<*>>)
        }
    }
}

val exceptionsModule = run {
    SerializersModule {
        // Decoding a Throwable whose discriminator names neither registered class fails.
        polymorphic(Throwable::class) {
            subclass(UseCaseErrorException::class, serializer<UseCaseErrorException>())
            subclass(UseCaseSerializationException::class, serializer<UseCaseSerializationException>())
        }
    }
}
