/*
 * A numbered data chunk of type DATA_PACKAGE, with its declared byte length.
 */
package ru.melritra.common.pcbase

class DataPackageResponse(
    val packageNumber: Int,
    val packageDataLength: Byte,
    val packageData: ByteArray
) : PcBaseResponsePackage(PcBaseResponseType.DATA_PACKAGE)
