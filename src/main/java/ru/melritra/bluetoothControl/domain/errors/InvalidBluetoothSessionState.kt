/*
 * Exception naming the BLE mode in which a session operation was not allowed.
 */
package ru.melritra.bluetoothControl.domain.errors

import ru.melritra.bluetoothControl.domain.bluetooth.alarmDevice.BluetoothOperationMode

class InvalidBluetoothSessionState(bleMode: BluetoothOperationMode) : Exception(
    "Bluetooth session state is not correct. Operation cannot be done in ${bleMode.name}",
)
