/*
 * Singleton control command that carries the STOP_ENGINE code and has no fields.
 */
package ru.melritra.common.alarmDevice

object StopEngineCommand : UcrControlCommand(
    type = AlarmCpuCommandCode.STOP_ENGINE
)
