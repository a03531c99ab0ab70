/*
 * Returns a new UnsupportedResponse for any input. It ignores the bytes entirely, so it never
 * throws on short or empty data.
 */
package ru.melritra.common.pcbase.mapper.responseMappers

import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.UnsupportedResponse
import ru.melritra.common.pcbase.mapper.PcBaseResponsePackageMapper

class UnsupportedResponseMapper : PcBaseResponsePackageMapper {

    override fun map(data: ByteArray): PcBaseResponsePackage {
        return UnsupportedResponse()
    }

}
