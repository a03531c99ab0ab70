package ru.melritra.devices.interactors.base

import ru.melritra.devices.domain.appDevice.ConnectionType

/**
 * Интерфейс для классов, которые могут проверить, могут ли они использоваться при текущем типе подключения
 */
interface ConnectionTypeValidator {
    /**
     * Returns false when the interaction is not allowed over this connection type.
     */
    fun canBeExecutedBy(connectionType: ConnectionType): Boolean
}
