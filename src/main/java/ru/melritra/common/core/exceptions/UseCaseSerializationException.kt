/*
 * Exception that kotlinx.serialization can encode, with its cause carried through
 * ThrowableSerializer.
 */
package ru.melritra.common.core.exceptions

import kotlinx.serialization.Serializable
import ru.melritra.common.core.serialization.ThrowableSerializer

@Serializable
class UseCaseSerializationException(
    override val message: String? = null,
    @Serializable(with = ThrowableSerializer::class)
    override val cause: Throwable? = null,
) : Exception(message, cause)
