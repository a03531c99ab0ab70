package ru.melritra.common.bluetooth.core

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult

/**
 * Represents a bluetooth peripheral devices.
 *
 * @property name A human-readable name of the device.
 * @property uuid The unique identifier of the device.
 * @property rssi The RSSI (signal strength) of the device at the time of its creation.
 */
class BluetoothPeripheral(
    val bluetoothDevice: BluetoothDevice,
    scanResult: ScanResult? = null,
) {

    /**
     * Constructed even when scanResult is null, so advertisementData is never null at
     * construction. Only a later assignment can clear it.
     */
    var advertisementData: AdvertisementData? = AdvertisementData(scanResult)

    // Advertised name first, then the system name, then the MAC address
    val name: String = advertisementData?.name ?: bluetoothDevice.name ?: bluetoothDevice.address

    /**
     * This holds the MAC address, not a UUID, so it equals the last fallback for name.
     */
    val uuid: String = bluetoothDevice.address

    /**
     * Null when the peripheral was built without a scan result.
     */
    val rssi: Float? = scanResult?.rssi?.toFloat()

    var deviceServices: List<BluetoothService> = emptyList()

    var rxCharacteristic: BluetoothCharacteristic? = null

    val services: List<BluetoothService>
        get() = deviceServices

    /**
     * Removes the bond through the hidden `removeBond` API; failures are ignored.
     */
    fun removeBond() {
        try {
            // removeBond is called by reflection because it is hidden API. A missing method or a
            // refusal lands in the empty catch.
            bluetoothDevice.javaClass.getMethod("removeBond").invoke(bluetoothDevice)
        } catch (e: Exception) {
        }
    }

    fun isBonded() = bluetoothDevice.bondState == BluetoothDevice.BOND_BONDED

    override fun toString(): String {
        return "BluetoothPeripheral(name='$name', uuid='$uuid', rssi=$rssi, isBonded=${isBonded()})"
    }
}
