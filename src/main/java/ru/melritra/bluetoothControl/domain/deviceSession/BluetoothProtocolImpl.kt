/*
 * Keeps one session with a BLE device. A common device is built at construction, and initialize
 * asks it for the current mode, then creates or releases a boot device to match. The mode and the
 * boot device sit in atomic references that the getters read. Call initialize before reading
 * pandoraBleBootDevice, which throws while no boot device is held. setBleError sets the mode to
 * ERROR, so the next initialize that reports another mode goes through the switch again.
 */
package ru.melritra.bluetoothControl.domain.deviceSession

import co.touchlab.stately.concurrency.value
import java.util.concurrent.atomic.AtomicReference

import ru.melritra.bluetoothControl.domain.bluetooth.alarmDevice.BluetoothOperationMode
import ru.melritra.bluetoothControl.domain.errors.BluetoothOperationException
import ru.melritra.bluetoothControl.domain.errors.InvalidBluetoothSessionState
import ru.melritra.bluetoothControl.mappers.bluetooth.device.toBluetoothOperationMode
import ru.melritra.common.bluetooth.protocol.ble.PandoraBleDevice
import ru.melritra.common.bluetooth.protocol.bleBootDevice.PandoraBleBootDevice
import ru.melritra.common.bluetooth.protocol.commonDevice.PandoraCommonBleDevice
import ru.melritra.common.bluetooth.repository.BluetoothRepositoryFactory

internal class BluetoothProtocolImpl(
    override val pandoraBleDevice: PandoraBleDevice,
    private val deviceFactory: BluetoothRepositoryFactory,
) : BluetoothProtocol {

    override val key: BluetoothProtocol.Key = BluetoothProtocol.Key

    /**
     * Null until an initialize sees BLE_BOOT_MODE; cleared again when main or error mode is
     * reported.
     */
    private val _pandoraBleBootDevice: AtomicReference<PandoraBleBootDevice?> = AtomicReference(null)
    /**
     * Because this starts at ERROR, an initialize that reports ERROR returns early and leaves the
     * boot device untouched.
     */
    private val _currentBleMode: AtomicReference<BluetoothOperationMode> = AtomicReference(BluetoothOperationMode.ERROR)

    override val currentBleMode: BluetoothOperationMode
        get() = _currentBleMode.value

    /**
     * Evaluated during construction, so a null from the factory makes the constructor itself
     * throw.
     */
    override val pandoraCommonBleDevice: PandoraCommonBleDevice =
        deviceFactory.createCommonBleDevice(pandoraBleDevice) ?: throw BluetoothOperationException()

    override suspend fun initialize() {
        val commonResponse = pandoraCommonBleDevice.getBleMode()
        val currentMode = commonResponse.bleOperationMode.toBluetoothOperationMode()

        // Same mode as the stored one means no change. For example, two calls that both report
        // BLE_MAIN_MODE do the switch only once.
        if (_currentBleMode.value == currentMode) {
            return
        }

        _currentBleMode.value = currentMode
        when (currentMode) {
            BluetoothOperationMode.BLE_BOOT_MODE -> {
                val bootDevice = deviceFactory.createBleBootDevice(
                    bleDevice = pandoraBleDevice,
                    commonBleDevice = pandoraCommonBleDevice
                )
                // An existing boot device is kept. A newly created one that loses the swap is
                // closed so it is not left open.
                if (!_pandoraBleBootDevice.compareAndSet(
                    null,
                    bootDevice
                )) {
                    bootDevice?.close()
                }
            }

            BluetoothOperationMode.BLE_MAIN_MODE -> {
                _pandoraBleBootDevice.value?.close()
                _pandoraBleBootDevice.value = null
            }

            BluetoothOperationMode.ERROR -> {
                _pandoraBleBootDevice.value?.close()
                _pandoraBleBootDevice.value = null
            }

            else -> Unit
        }
    }

    override fun setBleError() {
        _currentBleMode.value = BluetoothOperationMode.ERROR
    }

    /**
     * Throws with the current mode in its message whenever no boot device is held, such as in main
     * or error mode.
     */
    override val pandoraBleBootDevice: PandoraBleBootDevice
        get() = _pandoraBleBootDevice.value
            ?: throw InvalidBluetoothSessionState(_currentBleMode.value)

    override suspend fun close() {
        pandoraCommonBleDevice.close()
        _pandoraBleBootDevice.value?.close()
    }
}
