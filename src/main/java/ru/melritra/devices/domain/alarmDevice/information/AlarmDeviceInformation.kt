/*
 * Serializable snapshot of an alarm device's identity, firmware version, current operation mode
 * and whether MLD firmware is supported.
 */
package ru.melritra.devices.domain.alarmDevice.information

import kotlinx.serialization.Serializable

@Serializable
data class AlarmDeviceInformation(
    val systemName: String,
    val firmwareVersion: String,
    val systemId: Long,
    val productId: Long,
    val operationMode: AlarmDeviceOperationMode,
    val isMldFirmwareSupported: Boolean
)
