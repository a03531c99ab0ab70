/*
 * Describes the session element for the BLE side of a session. It exposes the current operation
 * mode and the boot, main and common device handles. It is set up by a suspending initialize call
 * and can be marked with an error, and its companion Key identifies it among session elements.
 */
package ru.melritra.bluetoothControl.domain.deviceSession

import ru.melritra.bluetoothControl.domain.bluetooth.alarmDevice.BluetoothOperationMode
import ru.melritra.common.bluetooth.protocol.ble.PandoraBleDevice
import ru.melritra.common.bluetooth.protocol.bleBootDevice.PandoraBleBootDevice
import ru.melritra.common.bluetooth.protocol.commonDevice.PandoraCommonBleDevice
import ru.melritra.devices.domain.deviceSession.SessionElement
import ru.melritra.devices.domain.deviceSession.SessionKey

interface BluetoothProtocol: SessionElement {
    val currentBleMode: BluetoothOperationMode
    val pandoraBleBootDevice: PandoraBleBootDevice
    val pandoraBleDevice: PandoraBleDevice
    val pandoraCommonBleDevice: PandoraCommonBleDevice

    /**
     * Инициализация BLE протокола.
     */
    suspend fun initialize()

    fun setBleError()

    companion object Key: SessionKey<BluetoothProtocol>
}
