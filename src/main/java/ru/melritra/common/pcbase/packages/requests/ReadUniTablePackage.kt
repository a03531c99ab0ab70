/*
 * Read request for a uni table; its single payload byte is the table type's value, which selects
 * the table.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.pcbase.PcBaseRequestType
import ru.melritra.common.pcbase.model.PcBaseUniTableType

class ReadUniTablePackage(val tableType: PcBaseUniTableType) : ReadPcBaseDataPackage(PcBaseRequestType.READ_UNI_TABLE) {
    override val data: ByteArray = byteArrayOf(tableType.value)
}
