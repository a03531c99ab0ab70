/*
 * REQUEST_FULL_FIRMWARE_CRC_STATUS request with an empty payload; it takes no arguments and holds
 * no state.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.PcBaseRequestType

internal class GetMldFirmwareCrcCheckStatusPackage : PcBaseRequestPackage(PcBaseRequestType.REQUEST_FULL_FIRMWARE_CRC_STATUS) {
    override val data: ByteArray = byteArrayOf()
}
