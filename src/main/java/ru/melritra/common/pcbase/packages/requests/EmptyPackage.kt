/*
 * Request of type EMPTY carrying a zero-length payload; instances hold no state.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.PcBaseRequestType

internal class EmptyPackage : PcBaseRequestPackage(PcBaseRequestType.EMPTY) {
    override val data: ByteArray = byteArrayOf()
}
