/*
 * INIT_SETTINGS_TABLE_SENDING request whose payload joins dataLength.toBytes() and crc.toBytes()
 * in that order, fixed at construction.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.core.utils.toBytes
import ru.melritra.common.pcbase.PcBaseRequestType

internal class InitSettingsTableSendingPackage(
    private val dataLength: Int,
    private val crc: Int,
) : WritePcBaseDataPackages(PcBaseRequestType.INIT_SETTINGS_TABLE_SENDING) {

    override val data: ByteArray = dataLength.toBytes() + crc.toBytes()

}
