/*
 * ENTER_PROGRAMMING_LEVEL request with a three-byte payload ordered level, sub-level, second
 * sub-level; omitted sub-levels are zero, so level 5 gives 05 00 00.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.PcBaseRequestType

internal class EnterProgrammingLevelPackage(
    private val levelNumber: Byte,
    private val subLevel: Byte = 0x00,
    private val subLevel2: Byte = 0x00,
) : PcBaseRequestPackage(PcBaseRequestType.ENTER_PROGRAMMING_LEVEL) {
    override val data: ByteArray = byteArrayOf(levelNumber, subLevel, subLevel2)
}
