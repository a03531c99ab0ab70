/*
 * Read-only view of a BLE advertisement: connectability, name, TX power, manufacturer data,
 * service UUIDs and per-service data.
 */
package ru.melritra.common.bluetooth.core

import java.util.UUID

interface BaseAdvertisementData {
    val isConnectible: Boolean
    val name: String?
    val txPowerLevel: Int
    val manufacturerId: Int?
    val manufacturerData: ByteArray?
    val serviceUUIDs: List<UUID>
    val serviceData: Map<UUID, ByteArray>
}
