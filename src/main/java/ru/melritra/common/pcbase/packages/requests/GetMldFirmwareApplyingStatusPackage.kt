/*
 * REQUEST_FULL_FIRMWARE_APPLYING_STATUS request carrying no payload bytes; it takes no arguments
 * and keeps no state.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.PcBaseRequestType

internal class GetMldFirmwareApplyingStatusPackage : PcBaseRequestPackage(PcBaseRequestType.REQUEST_FULL_FIRMWARE_APPLYING_STATUS) {
    override val data: ByteArray = byteArrayOf()
}
