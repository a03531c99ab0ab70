/*
 * Replies to voltage calibration, reporting only whether it succeeded, under the CALIBRATE_VOLTAGE
 * type.
 */
package ru.melritra.common.pcbase

class VoltageCalibrationResponse(
    val success: Boolean,
) : PcBaseResponsePackage(responseType = PcBaseResponseType.CALIBRATE_VOLTAGE)
