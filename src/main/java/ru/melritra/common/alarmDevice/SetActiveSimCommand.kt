/*
 * Payload is one byte: toByte keeps the low bits, so simNumber 257 sends 1.
 */
package ru.melritra.common.alarmDevice

class SetActiveSimCommand(
    simNumber: Int
) : AlarmCpuCommand(
    type = AlarmCpuCommandCode.SET_ACTIVE_SIM
) {
    override val data = byteArrayOf(
        simNumber.toByte(),
    )
}
