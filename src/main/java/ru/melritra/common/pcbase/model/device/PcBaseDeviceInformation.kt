/*
 * Immutable snapshot of what a device reports: its name, firmware version, identifiers, operation
 * mode and MLD support.
 */
package ru.melritra.common.pcbase.model.device

data class PcBaseDeviceInformation(
    val systemName: String,
    val firmwareVersion: String,
    val systemId: Long,
    val productId: Long,
    val operationMode: PcBaseDeviceOperationMode,
    val isMldFirmwareSupported: Boolean
)
