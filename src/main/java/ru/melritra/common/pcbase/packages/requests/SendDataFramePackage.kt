/*
 * Builds one data frame whose payload is packageNumber as produced by toBytes, then the length
 * byte, then the frame bytes.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.core.utils.toBytes
import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.PcBaseRequestType

class SendDataFramePackage(
    private val packageNumber: Int,
    private val packageDataLength: Byte,
    private val packageData: ByteArray
) : PcBaseRequestPackage(PcBaseRequestType.SEND_DATA_FRAME) {
    /**
     * The length byte is sent as given and is not derived from packageData here.
     */
    override val data: ByteArray = packageNumber.toBytes() + byteArrayOf(packageDataLength) + packageData

    companion object {
        /**
         * Size in bytes of the header that comes before packageData in the payload.
         */
        const val DATA_HEADER_LENGTH = 5
    }
}
