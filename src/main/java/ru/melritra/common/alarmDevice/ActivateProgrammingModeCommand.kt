/*
 * Builds the programming-mode control command, whose payload is a four-byte PIN computed once at
 * construction from the pin string.
 */
package ru.melritra.common.alarmDevice

class ActivateProgrammingModeCommand(
    val pin: String
) : UcrControlCommand(
    type = AlarmCpuCommandCode.ACTIVATE_PROGRAMMING_MODE
) {
    override val data: ByteArray = convertToPinBytes()

    // One byte per PIN digit; a zero digit is encoded as 10.
    private fun convertToPinBytes(): ByteArray {
        val pinBytes = ByteArray(4)
        // A PIN that is not exactly four characters yields four zero bytes. For example, "1020"
        // becomes 1, 10, 2, 10.
        if (4 != pin.length) return pinBytes
        pin.forEachIndexed { index, char ->
            var byte = char.toString().toInt()
            if (byte == 0) byte = 10
            pinBytes[index] = byte.toByte()
        }

        return pinBytes
    }
}
