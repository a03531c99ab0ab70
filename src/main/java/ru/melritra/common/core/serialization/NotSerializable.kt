/*
 * Serializer for types that must never be encoded or decoded; it exists only to satisfy the
 * compiler, and both directions throw the same SerializationException.
 */
package ru.melritra.common.core.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object NotSerializable: KSerializer<Any> {
    /**
     * The descriptor is built with no elements, so it carries only this name and the class kind.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("This should never be serialized.")

    /**
     * A single exception instance, created once with the object, is thrown by both methods, so its
     * stack trace is the one captured at construction.
     */
    private val exception = SerializationException("Types annotated as `@Serializable( with = NotSerializable::class )` " +
            "are never expected to be serialized. The serializer is only defined since the compiler does not know this, causing a compilation error.")

    override fun deserialize(decoder: Decoder): Any {
        throw exception
    }

    override fun serialize(encoder: Encoder, value: Any) {
        throw exception
    }
}
