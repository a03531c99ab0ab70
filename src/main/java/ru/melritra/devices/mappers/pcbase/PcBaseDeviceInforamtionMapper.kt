/*
 * Builds the domain AlarmDeviceInformation from PC-base device information. Every field is copied
 * as is, except the operation mode, which goes through toAlarmDeviceOperationMode.
 */
package ru.melritra.devices.mappers.pcbase

import ru.melritra.common.pcbase.model.device.PcBaseDeviceInformation
import ru.melritra.devices.domain.alarmDevice.information.AlarmDeviceInformation

fun PcBaseDeviceInformation.toAlarmDeviceInformation(): AlarmDeviceInformation = AlarmDeviceInformation(
    systemName = this.systemName,
    firmwareVersion = this.firmwareVersion,
    systemId = this.systemId,
    productId = this.productId,
    operationMode = this.operationMode.toAlarmDeviceOperationMode(),
    isMldFirmwareSupported = this.isMldFirmwareSupported,
)
