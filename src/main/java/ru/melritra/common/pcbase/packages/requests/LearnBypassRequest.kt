/*
 * Builds the payload of a LEARN_BYPASS request: the command byte, then a sub-command byte that
 * defaults to zero, then the caller's command data as given.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.PcBaseRequestType
import ru.melritra.common.pcbase.model.bypass.LearnBypassCommand

class LearnBypassRequest(
    private val command: LearnBypassCommand,
    private val subCommand: Byte = 0,
    private val commandData: ByteArray
) :
    PcBaseRequestPackage(PcBaseRequestType.LEARN_BYPASS) {
    override val data: ByteArray = byteArrayOf(command.value, subCommand) + commandData

    companion object {
        /**
         * A 48-byte commandData gives a 50-byte payload once the two leading bytes are added.
         */
        const val COMMAND_DATA_SIZE = 48
    }
}
