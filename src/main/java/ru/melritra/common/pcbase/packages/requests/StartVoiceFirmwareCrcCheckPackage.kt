/*
 * Starts the voice firmware CRC check by sending CHECK_VOICE_CRC_INIT with an empty payload.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.PcBaseRequestType

class StartVoiceFirmwareCrcCheckPackage : PcBaseRequestPackage(PcBaseRequestType.CHECK_VOICE_CRC_INIT) {
    override val data: ByteArray = byteArrayOf()
}
