/*
 * Reports a voice firmware CRC check as a status with the firmware size, flash CRC, a CRC and the
 * current position, all under the CHECK_VOICE_CRC_STATE type.
 */
package ru.melritra.common.pcbase

import ru.melritra.common.pcbase.model.firmware.PcBaseCrcCheckStatus

class VoiceFirmwareCrcCheckResponse(
    val crcCheckStatus: PcBaseCrcCheckStatus,
    val firmwareSize: Int,
    val flashCrc: Int,
    val crc: Int,
    val currentPosition: Int,
) : PcBaseResponsePackage(responseType = PcBaseResponseType.CHECK_VOICE_CRC_STATE)
