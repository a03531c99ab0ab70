/*
 * Response of type REQUEST_FULL_FIRMWARE_CRC_STATUS with the check status, the firmware size, two
 * CRC fields (flashCrc and crc) and a current position.
 */
package ru.melritra.common.pcbase

import ru.melritra.common.pcbase.model.firmware.PcBaseCrcCheckStatus

class MldFirmwareCrcCheckResponse(
    val crcCheckStatus: PcBaseCrcCheckStatus,
    val firmwareSize: Int,
    val flashCrc: Int,
    val crc: Int,
    val currentPosition: Int
) : PcBaseResponsePackage(PcBaseResponseType.REQUEST_FULL_FIRMWARE_CRC_STATUS)
