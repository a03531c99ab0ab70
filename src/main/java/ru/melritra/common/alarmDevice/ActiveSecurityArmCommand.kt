/*
 * Stateless singleton control command tagged with the ACTIVE_SECURITY_ARM code.
 */
package ru.melritra.common.alarmDevice

object ActiveSecurityArmCommand : UcrControlCommand(
    type = AlarmCpuCommandCode.ACTIVE_SECURITY_ARM
)
