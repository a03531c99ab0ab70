/*
 * Wraps a PC base request package as a command whose payload is the package's packed bytes, packed
 * once at construction.
 */
package ru.melritra.common.alarmDevice

import ru.melritra.common.pcbase.PcBaseRequestPackage

class PcBaseCommand(
    private val pcBaseRequestPackage: PcBaseRequestPackage
) : AlarmCpuCommand(
    type = AlarmCpuCommandCode.PC_BASE_COMMAND,
) {
    override val data: ByteArray = pcBaseRequestPackage.pack()
}
