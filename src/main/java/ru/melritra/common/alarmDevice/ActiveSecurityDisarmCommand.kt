/*
 * Stateless singleton control command tagged with the ACTIVE_SECURITY_DISARM code.
 */
package ru.melritra.common.alarmDevice

object ActiveSecurityDisarmCommand : UcrControlCommand(
    type = AlarmCpuCommandCode.ACTIVE_SECURITY_DISARM
)
