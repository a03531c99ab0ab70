/*
 * Stateless singleton control command tagged with the DISABLE_TRACKING code.
 */
package ru.melritra.common.alarmDevice

object DisableTrackingCommand : UcrControlCommand(
    type = AlarmCpuCommandCode.DISABLE_TRACKING
)
