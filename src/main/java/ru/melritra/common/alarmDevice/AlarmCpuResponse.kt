/*
 * Sealed root of all device responses, each tagged with a response code.
 */
package ru.melritra.common.alarmDevice

sealed class AlarmCpuResponse(
    val type: AlarmCpuResponseCode
)
