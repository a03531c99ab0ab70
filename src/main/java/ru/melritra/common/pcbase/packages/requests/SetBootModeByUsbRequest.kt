package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.PcBaseRequestType

/**
 * Request that sets the boot mode by USB; it is sent with an empty payload.
 */
class SetBootModeByUsbRequest : PcBaseRequestPackage(PcBaseRequestType.SET_BOOT_MODE_BY_USB) {
    override val data: ByteArray = byteArrayOf()
}
