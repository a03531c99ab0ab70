/*
 * Stateless singleton control command tagged with the ENABLE_TRACKING code.
 */
package ru.melritra.common.alarmDevice

object EnableTrackingCommand : UcrControlCommand(
    type = AlarmCpuCommandCode.ENABLE_TRACKING
)
