/*
 * Byte result codes for UCR command responses: success, error and no response.
 */
package ru.melritra.common.alarmDevice.model

const val UCR_SUCCESS = 0.toByte()
const val UCR_ERROR = 1.toByte()
/**
 * 0xff.toByte() is -1 as a signed Kotlin Byte, so compare response bytes against this constant,
 * not against 255.
 */
const val UCR_NO_RESPONSE = 0xff.toByte()
