/*
 * Converts the operation mode reported by the protocol layer into the domain operation mode.
 */
package ru.melritra.bluetoothControl.mappers.bluetooth.device

import ru.melritra.bluetoothControl.domain.bluetooth.alarmDevice.BluetoothOperationMode
import ru.melritra.common.bluetooth.protocol.commonDevice.model.BleOperationMode

internal fun BleOperationMode.toBluetoothOperationMode(): BluetoothOperationMode {
    // ERROR is returned as an ordinary mode value, so callers must check for it rather than expect
    // an exception.
    return when (this) {
        BleOperationMode.BLE_BOOT_MODE -> BluetoothOperationMode.BLE_BOOT_MODE
        BleOperationMode.BLE_MAIN_MODE -> BluetoothOperationMode.BLE_MAIN_MODE
        BleOperationMode.ERROR -> BluetoothOperationMode.ERROR
    }
}
