/*
 * Request of type EXIT_BOOT_MODE carrying an empty payload and no constructor parameters.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.PcBaseRequestType

internal class ExitBootModeRequest : PcBaseRequestPackage(PcBaseRequestType.EXIT_BOOT_MODE) {
    override val data: ByteArray = byteArrayOf()
}
