/*
 * Serializes a nullable Double as a plain nullable double, but decodes it leniently from a
 * nullable string, turning commas into dots and yielding null instead of failing when the text is
 * not a number.
 */
package ru.melritra.common.core.serialization.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DecodeOrNullDoubleSerializer : KSerializer<Double?> {

    private const val dotDelimiter = "."
    private const val commonDelimiter = ","

    /**
     * This is a getter rather than a stored value, so it reads doubleSerializer when called, even
     * though that field is declared further down.
     */
    override val descriptor: SerialDescriptor
        get() = doubleSerializer.descriptor

    private val doubleSerializer: KSerializer<Double?> = Double.serializer().nullable
    private val stringSerializer: KSerializer<String?> = String.serializer().nullable

    override fun serialize(encoder: Encoder, value: Double?) {
        doubleSerializer.serialize(encoder, value)
    }

    /**
     * A comma decimal such as "3,14" becomes "3.14" and then 3.14; every comma is replaced, so
     * "1,234,5" becomes "1.234.5" and decodes to null.
     */
    override fun deserialize(decoder: Decoder): Double? {
        return stringSerializer.deserialize(decoder)
            ?.replace(commonDelimiter, dotDelimiter)
            ?.toDoubleOrNull()
    }
}
