/*
 * Stores an IntRange as the text "first,last", so 1..5 becomes "1,5", and parses that text back
 * into a range, throwing SerializationException on malformed input.
 */
package ru.melritra.common.core.serialization.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object IntRangeSerializer : KSerializer<IntRange> {

    private const val delimiter = ","

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("IntRangeSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: IntRange) {
        // Only the bounds are written, because an IntRange always has step 1 and needs nothing
        // else to be rebuilt.
        encoder.encodeString("${value.first}${delimiter}${value.last}")
    }

    override fun deserialize(decoder: Decoder): IntRange {
        val string = decoder.decodeString()
        val split = string.split(delimiter)
        // Parts after the second are ignored, so "1,5,9" decodes to 1..5; a string without any
        // comma fails here.
        if (split.size < 2) throw SerializationException("cannot parse int range $string")
        val first = split[0].toIntOrNull()
        // Parts are not trimmed, so "1, 5" fails; "5,1" is accepted and yields the empty range
        // 5..1.
        val last = split[1].toIntOrNull()
        if (first == null || last == null) throw SerializationException("cannot parse int range $string")
        return first..last
    }
}
