package ru.melritra.common.pcbase.mapper.responseMappers

import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.VehicleVINResponse
import ru.melritra.common.pcbase.exception.PcBasePackageIsNotCorrectException
import ru.melritra.common.pcbase.mapper.PcBaseResponsePackageMapper

class VehicleVINResponseMapper : PcBaseResponsePackageMapper {

    override fun map(data: ByteArray): PcBaseResponsePackage {
        assertPackageIsCorrect(data)

        // Decodes bytes 1 to 17 as UTF-8, since endIndex 18 is exclusive. Invalid sequences are
        // replaced rather than thrown, and later bytes are ignored.
        val vin = data.decodeToString(
            startIndex = VIN_POSITION,
            endIndex = VIN_POSITION + VIN_SIZE,
            throwOnInvalidSequence = false
        )

        return VehicleVINResponse(vin = vin)
    }

    private fun assertPackageIsCorrect(data: ByteArray) {
        when {
            // At least 18 bytes are required, the command byte plus 17. This runs before data[0],
            // so an empty array throws the package exception.
            data.size < VIN_POSITION + VIN_SIZE ->
                throw PcBasePackageIsNotCorrectException(PcBaseResponseType.REQUEST_VIN_NUMBER, data)
            data[0] != PcBaseResponseType.REQUEST_VIN_NUMBER.commandCode ->
                throw PcBasePackageIsNotCorrectException(PcBaseResponseType.REQUEST_VIN_NUMBER, data)
            else -> return
        }
    }

    companion object {
        private const val VIN_POSITION = 1
        private const val VIN_SIZE = 17
        private const val MIN_DATA_SIZE = VIN_POSITION + VIN_SIZE + 1
    }

}
