/*
 * Stateless singleton control command tagged with the REQUEST_PIN_BALANCE code.
 */
package ru.melritra.common.alarmDevice

object RequestSimBalanceCommand : UcrControlCommand(
    type = AlarmCpuCommandCode.REQUEST_PIN_BALANCE
)
