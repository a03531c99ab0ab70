/*
 * Maps any reset settings reply to a new ResetSettingsResponse. The bytes are neither checked nor
 * read, so even an empty array succeeds.
 */
package ru.melritra.common.pcbase.mapper.responseMappers

import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.ResetSettingsResponse
import ru.melritra.common.pcbase.mapper.PcBaseResponsePackageMapper

class ResetSettingsResponseMapper : PcBaseResponsePackageMapper {

    override fun map(data: ByteArray): PcBaseResponsePackage {
        return ResetSettingsResponse()
    }

}
