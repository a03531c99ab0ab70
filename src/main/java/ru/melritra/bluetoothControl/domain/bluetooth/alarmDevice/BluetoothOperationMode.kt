package ru.melritra.bluetoothControl.domain.bluetooth.alarmDevice

/**
 * The firmware that the Bluetooth modem runs: its main firmware, its boot loader, or ERROR when the
 * mode could not be read or the connection was lost.
 */
@kotlinx.serialization.Serializable
enum class BluetoothOperationMode {
    BLE_MAIN_MODE, BLE_BOOT_MODE, ERROR
}
