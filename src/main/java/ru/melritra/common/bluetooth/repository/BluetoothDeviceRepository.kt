/*
 * Contract for discovering Bluetooth peripherals, stopping discovery, connecting by uuid while
 * reporting progress as a status flow, and getting the connected device, which may be null.
 */
package ru.melritra.common.bluetooth.repository

import kotlinx.coroutines.flow.Flow

import ru.melritra.common.bluetooth.core.BluetoothPeripheral
import ru.melritra.common.bluetooth.protocol.BleConnectionParameters
import ru.melritra.common.bluetooth.protocol.BluetoothConnectingStatus
import ru.melritra.common.bluetooth.protocol.ble.PandoraBleDevice

interface BluetoothDeviceRepository {
    suspend fun scanDevices(): Flow<List<BluetoothPeripheral>>
    suspend fun stopScan()
    suspend fun connect(uuid: String, parameters: BleConnectionParameters): Flow<BluetoothConnectingStatus>
    suspend fun getConnectedDevice(): PandoraBleDevice?
}
