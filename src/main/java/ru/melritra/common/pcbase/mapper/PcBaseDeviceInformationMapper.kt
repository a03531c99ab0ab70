package ru.melritra.common.pcbase.mapper

import ru.melritra.common.pcbase.DeviceInformationResponse
import ru.melritra.common.pcbase.model.device.PcBaseDeviceInformation
import ru.melritra.common.pcbase.model.device.PcBaseDeviceOperationMode

fun DeviceInformationResponse.toPcBaseDeviceInformation(): PcBaseDeviceInformation {
  // Name and version lose surrounding whitespace. workMode is decoded through fromByte, and the
  // other fields pass through unchanged.
  return PcBaseDeviceInformation(
    systemName = systemName.trim(),
    firmwareVersion = firmwareVersion.trim(),
    systemId = systemId.toLong(),
    productId = productId.toLong(),
    operationMode = PcBaseDeviceOperationMode.fromByte(workMode),
    isMldFirmwareSupported = isFullFirmwareSupported
  )
}
