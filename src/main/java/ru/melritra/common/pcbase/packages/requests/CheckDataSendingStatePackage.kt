/*
 * A CHECK_DATA_SENDING_STATE request with an empty payload; each instance is stateless and
 * interchangeable.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.PcBaseRequestType

internal class CheckDataSendingStatePackage : PcBaseRequestPackage(PcBaseRequestType.CHECK_DATA_SENDING_STATE) {
    override val data: ByteArray = byteArrayOf()
}
