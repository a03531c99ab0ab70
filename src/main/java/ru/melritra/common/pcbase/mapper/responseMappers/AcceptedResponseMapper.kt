/*
 * Returns a new AcceptedResponse for any input, without checking the command byte, the size or any
 * content of the array.
 */
package ru.melritra.common.pcbase.mapper.responseMappers

import ru.melritra.common.pcbase.AcceptedResponse
import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.mapper.PcBaseResponsePackageMapper

class AcceptedResponseMapper : PcBaseResponsePackageMapper {
    override fun map(data: ByteArray): PcBaseResponsePackage {
        return AcceptedResponse()
    }
}
