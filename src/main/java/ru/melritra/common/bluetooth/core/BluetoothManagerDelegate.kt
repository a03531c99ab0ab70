/*
 * Callbacks for a peripheral's lifecycle: discovery, connection, readiness, disconnection, data
 * received or sent, and bonding start and completion.
 */
package ru.melritra.common.bluetooth.core

interface BluetoothManagerDelegate {
    fun didDiscoverDevice(bluetoothPeripheral: BluetoothPeripheral)
    fun didConnect(bluetoothPeripheral: BluetoothPeripheral)
    fun didReady(bluetoothPeripheral: BluetoothPeripheral)
    fun didDisconnect(bluetoothPeripheral: BluetoothPeripheral)
    /**
     * The payload is nullable, so implementations must handle a null value.
     */
    fun didDataReceived(bluetoothPeripheral: BluetoothPeripheral, value: ByteArray?)
    fun didDataSent(bluetoothPeripheral: BluetoothPeripheral, value: ByteArray?)
    fun didBonding(bluetoothPeripheral: BluetoothPeripheral)
    fun didBonded(bluetoothPeripheral: BluetoothPeripheral)
}
