/*
 * Singleton control command that carries the CALIBRATE_IDLE_SPEED code and has no fields.
 */
package ru.melritra.common.alarmDevice

object CalibrateIdleSpeedCommand : UcrControlCommand(
    type = AlarmCpuCommandCode.CALIBRATE_IDLE_SPEED
)
