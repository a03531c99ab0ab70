/*
 * Writes each encoded primitive straight into the caller's StringBuilder as its string form, with
 * no separators, quoting or structure markers; encoding the Int 42, for example, appends 42. The
 * builder is owned by the caller, who reads it after encoding.
 */
package ru.melritra.common.core.serialization

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.AbstractEncoder
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

@ExperimentalSerializationApi
internal class PrimitiveStringEncoder(val sb: StringBuilder):
	AbstractEncoder() {

	override val serializersModule: SerializersModule = EmptySerializersModule

	override fun encodeBoolean(value: Boolean) {
		sb.append(value)
	}

	override fun encodeByte(value: Byte) {
		sb.append(value)
	}

	override fun encodeChar(value: Char) {
		sb.append(value)
	}

	override fun encodeDouble(value: Double) {
		sb.append(value)
	}

	/**
	 * Enums are written by constant name: index 0 of an enum whose first constant is RED appends
	 * RED.
	 */
	override fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int) {
		encodeString(enumDescriptor.getElementName(index))
	}

	override fun encodeFloat(value: Float) {
		sb.append(value)
	}

	override fun encodeInt(value: Int) {
		sb.append(value)
	}

	override fun encodeLong(value: Long) {
		sb.append(value)
	}

	/**
	 * Null is written as the four letters null.
	 */
	override fun encodeNull() {
		sb.append("null")
	}

	override fun encodeShort(value: Short) {
		sb.append(value)
	}

	override fun encodeString(value: String) {
		sb.append(value)
	}

	/**
	 * Appends any other value using its string form.
	 */
	override fun encodeValue(value: Any) {
		sb.append(value)
	}
}
