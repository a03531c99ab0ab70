package ru.melritra.bluetoothControl.domain.deviceSession

import ru.melritra.common.bluetooth.protocol.ble.PandoraBleDevice
import ru.melritra.common.bluetooth.repository.BluetoothRepositoryFactory
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSession

/**
 * Фабрика для создания BLE сессий.
 * 
 * @param deviceFactory фабрика для создания BLE устройств
 */
class BluetoothDeviceSessionFactory(
    private val deviceFactory: BluetoothRepositoryFactory
) {
    /**
     * Создает новую BLE сессию для указанного устройства.
     * 
     * @param pandoraBleDevice BLE устройство
     * @return созданная сессия
     */
    fun createBluetoothSession(pandoraBleDevice: PandoraBleDevice): PandoraDeviceSession {
        // Each call builds a new session. The session UUID is always the device's own deviceUuid.
        return BluetoothDeviceSession(
            deviceUuid = pandoraBleDevice.deviceUuid,
            pandoraBleDevice = pandoraBleDevice,
            deviceFactory = deviceFactory
        )
    }
}
