/*
 * Translates the PC-base operation mode into the domain mode with the same name. With no else
 * branch, a new source mode stops compilation until it is mapped here.
 */
package ru.melritra.devices.mappers.pcbase

import ru.melritra.common.pcbase.model.device.PcBaseDeviceOperationMode
import ru.melritra.devices.domain.alarmDevice.information.AlarmDeviceOperationMode

fun PcBaseDeviceOperationMode.toAlarmDeviceOperationMode(): AlarmDeviceOperationMode = when (this) {
    PcBaseDeviceOperationMode.MAIN -> AlarmDeviceOperationMode.MAIN
    PcBaseDeviceOperationMode.BOOT_OLD -> AlarmDeviceOperationMode.BOOT_OLD
    PcBaseDeviceOperationMode.BOOT_NEW -> AlarmDeviceOperationMode.BOOT_NEW
    PcBaseDeviceOperationMode.UNKNOWN -> AlarmDeviceOperationMode.UNKNOWN
}
