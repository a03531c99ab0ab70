/*
 * INIT_UNI_TABLE_SENDING request; its payload is dataLength.toBytes(), then crc.toBytes(), then
 * the table type's value appended last, so the type marker follows the CRC.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.core.utils.toBytes
import ru.melritra.common.pcbase.PcBaseRequestType
import ru.melritra.common.pcbase.model.PcBaseUniTableType

internal class InitUniTableSendingPackage(
    private val dataLength: Int,
    private val crc: Int,
    private val uniTableType: PcBaseUniTableType,
) : WritePcBaseDataPackages(PcBaseRequestType.INIT_UNI_TABLE_SENDING) {

    override val data: ByteArray = dataLength.toBytes() + crc.toBytes() + uniTableType.value

}
