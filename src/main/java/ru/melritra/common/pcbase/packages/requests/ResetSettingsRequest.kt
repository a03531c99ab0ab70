/*
 * Request that resets settings to their defaults; it is sent with an empty payload.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.PcBaseRequestType

class ResetSettingsRequest : PcBaseRequestPackage(PcBaseRequestType.RESET_SETTINGS_TO_DEFAULT) {
    override val data: ByteArray = byteArrayOf()
}
