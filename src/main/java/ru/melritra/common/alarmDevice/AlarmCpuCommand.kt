/*
 * Base command holding a code plus payload bytes; the payload is empty unless a subclass overrides
 * data.
 */
package ru.melritra.common.alarmDevice

open class AlarmCpuCommand(
    val type: AlarmCpuCommandCode
) {
    open val data: ByteArray = EMPTY_ARRAY
}
