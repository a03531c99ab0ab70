/*
 * Decodes a voltage calibration reply. map validates the array, then treats a status byte of 0 at
 * index 1 as success. The private top-level function hands that flag to VoltageCalibrationResponse
 * as its success parameter.
 */
package ru.melritra.common.pcbase.mapper.responseMappers

import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.VoltageCalibrationResponse
import ru.melritra.common.pcbase.exception.PcBasePackageIsNotCorrectException
import ru.melritra.common.pcbase.mapper.PcBaseResponsePackageMapper

class VoltageCalibrationResponseMapper : PcBaseResponsePackageMapper {

    override fun map(data: ByteArray): PcBaseResponsePackage {
        assertPackageIsCorrect(data)

        // Only 0 counts as success. Every other byte value, for example 1 or -1, yields false.
        val isSuccess = data[STATUS_POSITION] == 0.toByte()

        return VoltageCalibrationResponse(isSuccessfullyCalibrated = isSuccess)
    }

    private fun assertPackageIsCorrect(data: ByteArray) {
        when {
            // At least two bytes are needed, the command and the status. The size is tested before
            // data[0], so an empty array throws the package exception.
            data.size <= STATUS_POSITION ->
                throw PcBasePackageIsNotCorrectException(PcBaseResponseType.CALIBRATE_VOLTAGE, data)
            data[0] != PcBaseResponseType.CALIBRATE_VOLTAGE.commandCode ->
                throw PcBasePackageIsNotCorrectException(PcBaseResponseType.CALIBRATE_VOLTAGE, data)
            else -> return
        }
    }

    companion object {
        /**
         * This constant is not private, so it is readable from outside as
         * VoltageCalibrationResponseMapper.STATUS_POSITION.
         */
        const val STATUS_POSITION = 1
    }

}

/**
 * VoltageCalibrationResponse under the argument names that this mapper passes.
 */
private fun VoltageCalibrationResponse(
    isSuccessfullyCalibrated: Boolean
) = VoltageCalibrationResponse(
    success = isSuccessfullyCalibrated
)
