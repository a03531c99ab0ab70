/*
 * Converts one value to and from a plain string by running a kotlinx serializer against this
 * package's string encoder and decoder.
 */
package ru.melritra.common.core.serialization

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationStrategy

object PrimitiveSerializer {
    @ExperimentalSerializationApi
    fun <T> encodeToString(serializer: SerializationStrategy<T>, value: T): String {
        val stringBuilder = StringBuilder()

        val encoder = PrimitiveStringEncoder(stringBuilder)

        // The encoder appends into stringBuilder, so the text is read only after encoding has
        // finished.
        encoder.encodeSerializableValue(serializer, value)

        return stringBuilder.toString()
    }

    fun <T: Any?> decodeFromString(serializer: DeserializationStrategy<T>, value: String): T {
        val decorder = PrimitiveStringDecoder(value)

        // The decoder holds the whole string and answers whichever primitive decode call the
        // serializer makes.
        val result = serializer.deserialize(decorder)

        return result
    }
}
