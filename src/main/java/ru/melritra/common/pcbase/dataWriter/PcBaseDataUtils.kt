/*
 * Splits a byte array into frames of at most 56 bytes, numbered from 1. Each slice is wrapped in a
 * SendDataFramePackage through a private helper that maps the argument names.
 */
package ru.melritra.common.pcbase.dataWriter

import ru.melritra.common.pcbase.packages.requests.SendDataFramePackage

private const val MAX_PACKAGE_SIZE = 56

//разбиваем наш пакет на фреймы
fun ByteArray.getPcBaseDataPackages(): List<SendDataFramePackage> {
    val packages = mutableListOf<SendDataFramePackage>()

    //количество полных фреймов
    val countCompletePacks = this.size / MAX_PACKAGE_SIZE

    // The range is empty when countCompletePacks is 0, so inputs shorter than 56 bytes skip this
    // loop.
    for (i in 0..countCompletePacks - 1) {
        val fromIndex = MAX_PACKAGE_SIZE * i
        val toIndex = MAX_PACKAGE_SIZE * (i + 1)
        val packRawData = this.sliceArray(fromIndex until toIndex)
        // A slice holds at most 56 bytes, so its size fits in a Byte.
        val sendDataFramePackage = SendDataFramePackage(
            packageId = i + 1,
            dataSize = packRawData.size.toByte(),
            data = packRawData
        )
        packages += sendDataFramePackage
    }
    // The bytes left after the full frames. For example, 130 bytes give 2 full frames and an
    // 18-byte last frame numbered 3.
    val lastPackSize = this.size - MAX_PACKAGE_SIZE * countCompletePacks
    // An exact multiple of 56 adds no empty frame, and an empty array yields an empty list.
    if (lastPackSize > 0) {
        val fromIndex = MAX_PACKAGE_SIZE * countCompletePacks
        val toIndex = this.size
        val packRawData = this.sliceArray(fromIndex until toIndex)
        val sendDataFramePackage = SendDataFramePackage(
            packageId = countCompletePacks + 1,
            dataSize = packRawData.size.toByte(),
            data = packRawData
        )
        packages += sendDataFramePackage
    }
    return packages
}

/**
 * SendDataFramePackage under the argument names that getPcBaseDataPackages passes.
 */
private fun SendDataFramePackage(
    packageId: Int,
    dataSize: Byte,
    data: ByteArray
) = SendDataFramePackage(
    packageNumber = packageId,
    packageDataLength = dataSize,
    packageData = data
)
