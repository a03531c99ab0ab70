/*
 * Request of type CHECK_VOICE_CRC_STATE with a zero-length payload and no constructor arguments or
 * state.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.PcBaseRequestType

internal class GetVoiceFirmwareCrcCheckStatusPackage : PcBaseRequestPackage(PcBaseRequestType.CHECK_VOICE_CRC_STATE) {
    override val data: ByteArray = byteArrayOf()
}
