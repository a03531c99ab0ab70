package ru.melritra.common.core.exceptions

import kotlinx.serialization.Serializable
import ru.melritra.common.core.serialization.ThrowableSerializer

/**
 * Both fields are serializable, and the cause is written through ThrowableSerializer.
 */
@Serializable
class UseCaseSerializationException(
    val causeMessage: String? = null,
    @Serializable(with = ThrowableSerializer::class)
    val causeException: Throwable? = null,
) : Exception(causeMessage, causeException)
