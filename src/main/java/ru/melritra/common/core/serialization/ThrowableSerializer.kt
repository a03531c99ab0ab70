/*
 * Serializes any Throwable by converting it to a UseCaseErrorException and handing that to the
 * UseCaseErrorException serializer; deserializes by reading a UseCaseErrorException back. The
 * original exception type is never restored: every decoded value is a UseCaseErrorException, and
 * the source class survives only as its simple-name text.
 */
package ru.melritra.common.core.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer
import ru.melritra.common.core.exceptions.UseCaseErrorException

object ThrowableSerializer : KSerializer<Throwable> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(serialName = "ExceptionSerializer") {
            element<String>("exception_name")
            element<String>("message")
        }

    // Any throwable is written as a UseCaseErrorException
    override fun serialize(encoder: Encoder, value: Throwable) {
        // simpleName is null for anonymous classes, so className is then empty; a null message
        // likewise becomes an empty string.
        val className = value::class.simpleName ?: ""
        val message = value.message ?: ""
        val useCaseError =
            UseCaseErrorException(
                className = className,
                message = message,
                stackTrace = value.stackTraceToString(),
            )
        // The stack trace is captured as text by stackTraceToString, so the encoded form carries
        // it even though the original exception object is not written.
        encoder.encodeSerializableValue(serializer<UseCaseErrorException>(), useCaseError)
    }

    /**
     * Returns whatever the UseCaseErrorException serializer reads, typed as Throwable; callers
     * cannot recover the original exception class from it.
     */
    override fun deserialize(decoder: Decoder): Throwable {
        return decoder.decodeSerializableValue(
            deserializer = serializer<UseCaseErrorException>(),
        )
    }
}
