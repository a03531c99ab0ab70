package ru.melritra.devices.interactors.base

import ru.melritra.devices.domain.appDevice.ConnectionType

/**
 * Интерфейс для методов взаимодействия с устройством, которые могут быть выполнены только через Bluetooth
 */
interface BluetoothOnlyInteraction: ConnectionTypeValidator {
    /**
     * Returns true only for BLUETOOTH and refuses every other connection type.
     */
    override fun canBeExecutedBy(connectionType: ConnectionType): Boolean = connectionType == ConnectionType.BLUETOOTH
}
