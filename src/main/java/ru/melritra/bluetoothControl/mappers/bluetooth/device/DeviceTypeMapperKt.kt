/*
 * Narrows protocol device types to the coarser domain DeviceType.
 */
package ru.melritra.bluetoothControl.mappers.bluetooth.device

import ru.melritra.common.bluetooth.protocol.BluetoothDeviceType
import ru.melritra.devices.domain.alarmDevice.connection.DeviceType

internal fun BluetoothDeviceType.toDeviceType(): DeviceType {
    return when (this) {
        // Two protocol types collapse into ALARM, and the else branch sends every other type,
        // including ones added later, to UNKNOWN.
        BluetoothDeviceType.ALARM_DEVICE, BluetoothDeviceType.REMOTE_CONTROL_D030 -> DeviceType.ALARM
        else -> DeviceType.UNKNOWN
    }
}
