/*
 * Holds a response type together with a data length and its bytes.
 */
package ru.melritra.common.pcbase.dataReader

import ru.melritra.common.pcbase.PcBaseResponseType

internal class PcBaseLoadedData(
    val responseType: PcBaseResponseType,
    val dataLength: Int,
    val data: ByteArray
)
