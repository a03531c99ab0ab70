/*
 * Read request for clone data, sent with an empty payload.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.pcbase.PcBaseRequestType

class ReadCloneDataPackage : ReadPcBaseDataPackage(PcBaseRequestType.READ_CLONE_DATA) {
    override val data: ByteArray = byteArrayOf()
}
