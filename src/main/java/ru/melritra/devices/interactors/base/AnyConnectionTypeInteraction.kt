package ru.melritra.devices.interactors.base

import ru.melritra.devices.domain.appDevice.ConnectionType

/**
 * Интерфейс для методов взаимодействия с устройством, которые могут быть выполнены любым подключением
 */
interface AnyConnectionTypeInteraction : ConnectionTypeValidator {
    /**
     * Ignores the connection type, so every value is accepted.
     */
    override fun canBeExecutedBy(connectionType: ConnectionType): Boolean = true
}
