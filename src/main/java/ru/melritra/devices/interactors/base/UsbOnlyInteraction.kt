/*
 * Limits an interaction to USB: canBeExecutedBy is true only for ConnectionType.USB.
 */
package ru.melritra.devices.interactors.base

import ru.melritra.devices.domain.appDevice.ConnectionType

interface UsbOnlyInteraction : ConnectionTypeValidator {
    override fun canBeExecutedBy(connectionType: ConnectionType): Boolean =
        connectionType == ConnectionType.USB
}
