/*
 * A singleton READ_IMEI_INFO request whose payload is empty, so every caller reuses the same
 * instance.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.PcBaseRequestType

object ReadModemIMEIPackage : PcBaseRequestPackage(PcBaseRequestType.READ_IMEI_INFO) {
    override val data: ByteArray = byteArrayOf()
}
