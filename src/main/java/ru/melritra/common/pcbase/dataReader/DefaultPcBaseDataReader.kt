/*
 * Reads a PcBase data block from the device without any cache. It sends the initial request, reads
 * as many bytes as the reply announces, and accepts them only if their CRC32 equals the reply's
 * checksum. A null reply, a null package read or a checksum mismatch each produce an error
 * Response.
 */
package ru.melritra.common.pcbase.dataReader

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.utils.crc32
import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.exception.PcBaseDataReadingException
import ru.melritra.common.pcbase.exception.PcBaseNotCorrectCrcException
import ru.melritra.common.pcbase.packages.requests.ReadPcBaseDataPackage

internal class DefaultPcBaseDataReader(
    pcBaseDevice: PcBaseDevice,
): BasePcBaseDataReader(pcBaseDevice) {

    override suspend fun readData(requestPackage: ReadPcBaseDataPackage): Response<ByteArray> {
        val response = writeInitialPackage(requestPackage)

        if (response == null) {
            return Response.Error.General(
                ex = PcBaseDataReadingException(requestPackage.type),
                message = "PcBaseData reading error"
            )
        }

        // The reply's length decides how much is read, so each call repeats the full transfer even
        // when the same data was fetched before.
        val dataPackages = readDataPackages(response.dataLength)

        if (dataPackages == null) {
            return Response.Error.General(
                ex = PcBaseDataReadingException(requestPackage.type),
                message = "PcBaseData reading error"
            )
        }

        val crc = dataPackages.crc32()
        if (crc != response.crc) {
            return Response.Error.General(
                ex = PcBaseNotCorrectCrcException(),
                message = "Data read crc error"
            )
        }

        return Response.Success(dataPackages)
    }
}
