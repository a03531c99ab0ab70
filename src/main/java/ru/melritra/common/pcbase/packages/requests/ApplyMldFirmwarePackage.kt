/*
 * Request of type APPLY_FULL_FIRMWARE with an empty payload; it takes no arguments.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.PcBaseRequestType

internal class ApplyMldFirmwarePackage : PcBaseRequestPackage(PcBaseRequestType.APPLY_FULL_FIRMWARE) {
    override val data: ByteArray = byteArrayOf()
}
