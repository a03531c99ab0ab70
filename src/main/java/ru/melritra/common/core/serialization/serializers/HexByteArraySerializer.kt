/*
 * Encodes a byte array as one string built by toHex and decodes it by passing the decoded string
 * to hexStringToByteArray.
 */
package ru.melritra.common.core.serialization.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import ru.melritra.common.core.utils.hexStringToByteArray
import ru.melritra.common.core.utils.toHex

object HexByteArraySerializer : KSerializer<ByteArray> {
    /**
     * The primitive STRING kind tells formats to expect a single string value rather than a list
     * of numbers; the serial name is used as written.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("UnsignedByteArraySerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ByteArray) {
        return encoder.encodeString(value.toHex())
    }

    override fun deserialize(decoder: Decoder): ByteArray {
        return decoder.decodeString().hexStringToByteArray()
    }
}
