/*
 * Common contract for readers that turn a read request into the requested bytes or an error
 * Response.
 */
package ru.melritra.common.pcbase.dataReader

import ru.melritra.common.core.response.Response
import ru.melritra.common.pcbase.packages.requests.ReadPcBaseDataPackage

interface PcBaseDataReader {
    suspend fun readData(requestPackage: ReadPcBaseDataPackage): Response<ByteArray>
}
