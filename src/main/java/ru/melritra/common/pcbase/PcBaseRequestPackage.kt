/*
 * Request base class: pack outputs the type's command code byte followed by the data bytes the
 * subclass supplies.
 */
package ru.melritra.common.pcbase

abstract class PcBaseRequestPackage(
    val type: PcBaseRequestType
) {
    /**
     * Builds a new array on each call and reads the data property at that moment, so a subclass
     * may compute data lazily. Example: a command code of 0x12 with data [0x01] packs to [0x12,
     * 0x01], and empty data packs to just [0x12].
     */
    fun pack(): ByteArray {
        val requestData = byteArrayOf(type.commandCode)
        return requestData + data
    }

    abstract val data: ByteArray
}
