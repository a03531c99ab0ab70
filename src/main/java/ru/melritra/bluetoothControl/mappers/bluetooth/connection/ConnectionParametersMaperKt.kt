/*
 * Builds the protocol-layer BLE connection parameters from the domain ones, copying the bonding
 * flag and timeout unchanged.
 */
package ru.melritra.bluetoothControl.mappers.bluetooth.connection

import ru.melritra.bluetoothControl.domain.bluetooth.ConnectionParameters
import ru.melritra.common.bluetooth.protocol.BleConnectionParameters

internal fun ConnectionParameters.toBluetooth(): BleConnectionParameters {
    return BleConnectionParameters(
        bondingRequired = bondingRequired,
        timeout = timeout
    )
}
