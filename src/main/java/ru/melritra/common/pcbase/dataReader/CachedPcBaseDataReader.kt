/*
 * Reads a PcBase data block from the device and reuses a cached copy when it still matches. The
 * reply to the initial request gives the expected length and CRC32. If the cached bytes have the
 * same size and checksum, they are returned without reading the data packages. Otherwise the
 * packages are read, their CRC32 is checked against the reply, and the verified bytes are stored
 * in the cache for the next call.
 */
package ru.melritra.common.pcbase.dataReader

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.utils.Log
import ru.melritra.common.core.utils.crc32
import ru.melritra.common.pcbase.PcBaseCachedData
import ru.melritra.common.pcbase.PcBaseDataCache
import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.exception.PcBaseDataReadingException
import ru.melritra.common.pcbase.exception.PcBaseNotCorrectCrcException
import ru.melritra.common.pcbase.packages.requests.ReadPcBaseDataPackage

internal class CachedPcBaseDataReader(
    pcBaseDevice: PcBaseDevice,
    private val cache : PcBaseDataCache
): BasePcBaseDataReader(pcBaseDevice) {
    override suspend fun readData(requestPackage: ReadPcBaseDataPackage): Response<ByteArray> {
        val response = writeInitialPackage(requestPackage)

        if (response == null) {
            return Response.Error.General(
                ex = PcBaseDataReadingException(requestPackage.type),
                message = "PcBaseData reading error"
            )
        }

        val cachedData = cache.get()
        if (cachedData != null) {
            // Both the length and the CRC32 must match, so a cached block that agrees on only one
            // of them falls through to a full read.
            if (cachedData.data.size == response.dataLength && cachedData.data.crc32() == response.crc) {
                Log.log.debug { "PcBase Cache hit" }
                return Response.Success(cachedData.data)
            }
        }

        val dataPackages = readDataPackages(response.dataLength)

        if (dataPackages == null) {
            return Response.Error.General(
                ex = PcBaseDataReadingException(requestPackage.type),
                message = "PcBaseData reading error"
            )
        }

        val crc = dataPackages.crc32()
        // Only bytes whose checksum matches the reply reach the cache, so a later cache hit never
        // returns data that failed this check.
        if (crc != response.crc) {
            return Response.Error.General(
                ex = PcBaseNotCorrectCrcException(),
                message = "Data read crc error"
            )
        }

        // A failure to store the data in the cache is only logged; the read itself still succeeds
        try {
            cache.put(PcBaseCachedData(dataPackages, crc))
        } catch (runtime: Throwable) {
            Log.log.error("safeRun", runtime) { runtime.stackTraceToString() }
        }

        return Response.Success(dataPackages)
    }
}
