/*
 * Starts a full-firmware CRC check by sending START_FULL_FIRMWARE_CRC_CHECK with an empty payload.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.PcBaseRequestType

class StartMldFirmwareCrcCheckPackage : PcBaseRequestPackage(PcBaseRequestType.START_FULL_FIRMWARE_CRC_CHECK) {
    override val data: ByteArray = byteArrayOf()
}
