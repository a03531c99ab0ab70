/*
 * Holds one firmware file's names, version, sync packet, crc and data length together with its raw
 * data bytes.
 */
package ru.melritra.devices.domain.alarmDevice.firmware

import kotlinx.serialization.Serializable

/**
 * The kotlinx.serialization plugin generates a serializer from the constructor properties, so both
 * byte arrays are encoded along with the other fields.
 */
@Serializable
data class PldFirmwareFile(
    val fileName: String,
    val firmwareName: String,
    val shortFirmwareName: String,
    val version: String,
    val syncPacket: ByteArray,
    val crc: Int,
    val dataLength: Int,
    val data: ByteArray
)
