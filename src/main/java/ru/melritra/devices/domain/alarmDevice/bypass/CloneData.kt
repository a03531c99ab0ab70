package ru.melritra.devices.domain.alarmDevice.bypass

import kotlinx.serialization.Serializable

/**
 * Clone data read from or written to the device: its clone status and the raw data block.
 */
@Serializable
class CloneData(
    val cloneStatus: CloneStatus,
    val data: ByteArray
)
