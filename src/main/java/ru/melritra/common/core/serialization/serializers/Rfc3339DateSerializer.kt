/*
 * Converts LocalDateTime to and from RFC 3339 style text. Encoding writes "yyyy-MM-ddTHH:mm:ss"
 * followed by a fixed "+00:00" offset. Decoding uses the same pattern as IsoDateSerializer and
 * reads only the date and time digits, so any offset or fraction in the input is dropped without
 * shifting the time.
 */
package ru.melritra.common.core.serialization.serializers

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object Rfc3339DateSerializer : KSerializer<LocalDateTime> {

    private const val dayDelimiter = "-"
    private const val timeDelimiter = ":"
    private const val timeZoneDelimiter = ":"
    private const val timeChar = "T"
    private const val space = " "

    /**
     * This serial name is the same string that IsoDateSerializer uses.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("IsoDateSerializer", PrimitiveKind.STRING)

    /**
     * A space or comma separator is also accepted, so text written by IsoDateSerializer decodes
     * here as well.
     */
    val regex = Regex("^(\\d{4})$dayDelimiter(\\d{2})$dayDelimiter(\\d{2})[\\s,T](\\d{2})$timeDelimiter(\\d{2})$timeDelimiter(\\d{2}).*$")

    /**
     * The offset is a literal and is not derived from the value: the LocalDateTime is written
     * unchanged and marked with a zero offset.
     */
    override fun serialize(encoder: Encoder, value: LocalDateTime) = encoder.encodeString(
        with(value) {
            "$year$dayDelimiter${monthNumber.toDoubleSignsString()}$dayDelimiter${dayOfMonth.toDoubleSignsString()}$timeChar${hour.toDoubleSignsString()}$timeDelimiter${minute.toDoubleSignsString()}$timeDelimiter${second.toDoubleSignsString()}+00${timeZoneDelimiter}00"
        }
    )

    override fun deserialize(decoder: Decoder): LocalDateTime {
        val string = decoder.decodeString()
        val result = regex.find(string) ?: throw SerializationException("Cannot convert date $string")
        return LocalDateTime(
            result.groupValues[1].toInt(),
            result.groupValues[2].toInt(),
            result.groupValues[3].toInt(),
            result.groupValues[4].toInt(),
            result.groupValues[5].toInt(),
            result.groupValues[6].toInt()
        )
    }

    /**
     * Uses the same two-digit padding as IsoDateSerializer, so 9 becomes "09".
     */
    private fun Int.toDoubleSignsString(): String {
        return "${this / 10}${this % 10}"
    }
}
