/*
 * Factory function that returns the implementation under the interface type, passing both
 * arguments straight through.
 */
package ru.melritra.bluetoothControl.domain.deviceSession

import ru.melritra.common.bluetooth.protocol.ble.PandoraBleDevice
import ru.melritra.common.bluetooth.repository.BluetoothRepositoryFactory

fun BluetoothProtocol(
    pandoraBleDevice: PandoraBleDevice,
    deviceFactory: BluetoothRepositoryFactory,
): BluetoothProtocol = BluetoothProtocolImpl(pandoraBleDevice, deviceFactory)
