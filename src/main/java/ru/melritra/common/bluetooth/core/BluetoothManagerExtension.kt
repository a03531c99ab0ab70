package ru.melritra.common.bluetooth.core

import ru.melritra.common.bluetooth.protocol.ble.impl.MainBluetoothDelegate

/**
 * Освобождаем делегат устройства, если delegate является MainBluetoothDelegate
 */
fun BluetoothManager.releasePeripheralDelegate(deviceUuid: String) {
    (this.delegate as? MainBluetoothDelegate)
        ?.releaseDelegateForDevice(
            deviceUuid
        )
}
