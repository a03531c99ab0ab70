/*
 * Writes a nullable Int as a plain nullable int and reads it back from a nullable string, so a
 * missing value or text that is not an integer decodes to null instead of throwing.
 */
package ru.melritra.common.core.serialization.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DecodeOrNullIntSerializer : KSerializer<Int?> {
    override val descriptor: SerialDescriptor
        get() = intSerializer.descriptor

    private val intSerializer: KSerializer<Int?> = Int.serializer().nullable
    private val stringSerializer: KSerializer<String?> = String.serializer().nullable

    override fun serialize(encoder: Encoder, value: Int?) {
        intSerializer.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): Int? {
        // toIntOrNull takes only an optional sign and digits in Int range, so "12" and "-3" parse
        // while "12.0", " 12" or "3000000000" give null.
        return stringSerializer.deserialize(decoder)?.toIntOrNull()
    }
}
