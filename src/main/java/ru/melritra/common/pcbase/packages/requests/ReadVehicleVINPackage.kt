/*
 * A singleton REQUEST_VIN_NUMBER request with an empty payload, so every caller reuses the same
 * instance.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.PcBaseRequestType

object ReadVehicleVINPackage : PcBaseRequestPackage(PcBaseRequestType.REQUEST_VIN_NUMBER) {
    override val data: ByteArray = byteArrayOf()
}
