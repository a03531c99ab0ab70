/*
 * Identity reply of type READ_DEVICE_INFORMATION: name and version text, numeric IDs, work mode
 * and a full-firmware support flag.
 */
package ru.melritra.common.pcbase

class DeviceInformationResponse(
    val systemName: String,
    val firmwareVersion: String,
    val systemId: Int,
    val productId: Int,
    val workMode: Byte,
    val isFullFirmwareSupported: Boolean
) : PcBaseResponsePackage(PcBaseResponseType.READ_DEVICE_INFORMATION)
