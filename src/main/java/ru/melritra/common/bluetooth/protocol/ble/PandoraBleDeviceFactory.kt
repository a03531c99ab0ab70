/*
 * Builds PandoraBleDeviceImpl instances that share one BluetoothManager reference, one
 * MainBluetoothDelegate and one coroutine context. The uuid overload looks up the peripheral
 * through the manager and returns null when none is found. The peripheral overload asks the main
 * delegate for a per-device delegate keyed by the peripheral's uuid and bond state. It then builds
 * the device through the private function at the bottom, which maps these argument names onto the
 * constructor's.
 */
package ru.melritra.common.bluetooth.protocol.ble

import co.touchlab.stately.concurrency.value

import java.util.concurrent.atomic.AtomicReference

import kotlin.coroutines.CoroutineContext

import ru.melritra.common.bluetooth.core.BluetoothManager
import ru.melritra.common.bluetooth.core.BluetoothPeripheral
import ru.melritra.common.bluetooth.protocol.ble.impl.BluetoothPeripheralDelegate
import ru.melritra.common.bluetooth.protocol.ble.impl.MainBluetoothDelegate
import ru.melritra.common.bluetooth.protocol.ble.impl.PandoraBleDeviceImpl

class PandoraBleDeviceFactory(
	private val bluetoothManager: AtomicReference<BluetoothManager>,
	private val mainBluetoothDelegate : MainBluetoothDelegate,
	private val dispatcher: CoroutineContext
) {
    fun createDevice(uuid: String): PandoraBleDevice? {
        // The AtomicReference is read on each call, so a manager set into it later is used by the
        // next lookup.
        val peripheral = bluetoothManager.value.getPeripheral(uuid)
        if(peripheral != null){
            return createDevice(peripheral)
        }
        return null
    }

    fun createDevice(peripheral: BluetoothPeripheral) : PandoraBleDevice{
        return PandoraBleDeviceImpl(
            peripheral = peripheral,
            bluetoothManager = bluetoothManager,
            deviceDelegate = mainBluetoothDelegate.getPeripheralDelegateForDevice(peripheral.uuid, peripheral.isBonded()),
            dispatcher = dispatcher
        )
    }
}

/**
 * PandoraBleDeviceImpl under the argument names that this factory passes.
 */
private fun PandoraBleDeviceImpl(
    peripheral: BluetoothPeripheral,
    bluetoothManager: AtomicReference<BluetoothManager>,
    deviceDelegate: BluetoothPeripheralDelegate,
    dispatcher: CoroutineContext
) = PandoraBleDeviceImpl(
    bluetoothPeripheral = peripheral,
    bluetoothManager = bluetoothManager,
    bluetoothPeripheralDelegate = deviceDelegate,
    dispatcher = dispatcher
)
