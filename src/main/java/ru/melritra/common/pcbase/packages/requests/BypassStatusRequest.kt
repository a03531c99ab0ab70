/*
 * Singleton CHECK_CLONE_STATE request with an empty payload; one stateless instance serves every
 * send.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.PcBaseRequestType

object BypassStatusRequest : PcBaseRequestPackage(PcBaseRequestType.CHECK_CLONE_STATE) {
    override val data: ByteArray = byteArrayOf()
}
