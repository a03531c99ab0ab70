/*
 * Read request for the dynamic device list, sent with an empty payload.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.pcbase.PcBaseRequestType

class ReadDynamicDevicesPackage : ReadPcBaseDataPackage(PcBaseRequestType.READ_DYNAMIC_DEVICES) {
    override val data: ByteArray = byteArrayOf()
}
