/*
 * MLD firmware image: file and component names and versions, plus payload bytes and length.
 */
package ru.melritra.common.pcbase.model.firmware

data class PcBaseMldFirmware(
    val fileName: String,
    val mainFirmwareName: String,
    val mainVersion: String,
    val bleFirmwareName: String,
    val bleVersion: String,
    val dataLength: Int,
    val data: ByteArray
)
