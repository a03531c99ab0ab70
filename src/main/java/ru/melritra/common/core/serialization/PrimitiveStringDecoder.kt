/*
 * Decodes one primitive from an entire string: every decode call parses the full input, so each
 * string yields exactly one value.
 */
package ru.melritra.common.core.serialization

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.AbstractDecoder
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

@ExperimentalSerializationApi
class PrimitiveStringDecoder(val string: String): AbstractDecoder() {

	override val serializersModule: SerializersModule = EmptySerializersModule

	override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
		TODO("Not yet implemented")
	}

	/**
	 * AbstractDecoder's decodeString reads this value, so strings come back unchanged.
	 */
	override fun decodeValue(): Any {
		return string
	}

	/**
	 * toInt and toLong throw NumberFormatException on non-numeric text such as "12a".
	 */
	override fun decodeInt(): Int = string.toInt()

	override fun decodeLong(): Long = string.toLong()

	/**
	 * toBoolean yields true only for "true" in any letter case; any other text gives false.
	 */
	override fun decodeBoolean(): Boolean = string.toBoolean()
}
