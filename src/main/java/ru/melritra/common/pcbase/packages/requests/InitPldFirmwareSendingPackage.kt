/*
 * INIT_FIRMWARE_SENDING request; its payload is dataLength.toBytes(), crc.toBytes(), the raw
 * syncPackage, then systemName as UTF-8, joined in that order without separators or length
 * prefixes.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.core.utils.toBytes
import ru.melritra.common.pcbase.PcBaseRequestType

internal class InitPldFirmwareSendingPackage(
    private val dataLength: Int,
    private val crc: Int,
    private val systemName: String,
    private val syncPackage: ByteArray,
) : WritePcBaseDataPackages(PcBaseRequestType.INIT_FIRMWARE_SENDING) {

    override val data: ByteArray = dataLength.toBytes() + crc.toBytes() + syncPackage + systemName.encodeToByteArray()

}
