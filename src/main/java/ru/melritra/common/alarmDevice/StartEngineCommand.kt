/*
 * Singleton control command that carries the START_ENGINE code and has no fields.
 */
package ru.melritra.common.alarmDevice

object StartEngineCommand : UcrControlCommand(
    type = AlarmCpuCommandCode.START_ENGINE
)
