/*
 * Maps a device-information response to its domain model. The name and firmware strings are
 * trimmed, the work-mode byte is decoded into an operation mode, and the private builder widens
 * the system and product ids to Long.
 */
package ru.melritra.common.pcbase.mapper

import ru.melritra.common.pcbase.DeviceInformationResponse
import ru.melritra.common.pcbase.model.device.PcBaseDeviceInformation
import ru.melritra.common.pcbase.model.device.PcBaseDeviceOperationMode

fun DeviceInformationResponse.toPcBaseDeviceInformation(): PcBaseDeviceInformation {
  // isFullFirmwareSupported reaches the model's isMldFirmwareSupported field through the builder's
  // isFullFlashSupported parameter.
  return PcBaseDeviceInformation(
    systemName = systemName.trim(),
    firmwareVersion = firmwareVersion.trim(),
    systemId = systemId,
    productId = productId,
    operationMode = PcBaseDeviceOperationMode.fromByte(workMode),
    isFullFlashSupported = isFullFirmwareSupported
  )
}

/**
 * PcBaseDeviceInformation under the argument names and types that toPcBaseDeviceInformation
 * passes: the ids are widened to Long.
 */
private fun PcBaseDeviceInformation(
  systemName: String,
  firmwareVersion: String,
  systemId: Int,
  productId: Int,
  operationMode: PcBaseDeviceOperationMode,
  isFullFlashSupported: Boolean
) = PcBaseDeviceInformation(
  systemName = systemName,
  firmwareVersion = firmwareVersion,
  systemId = systemId.toLong(),
  productId = productId.toLong(),
  operationMode = operationMode,
  isMldFirmwareSupported = isFullFlashSupported
)
