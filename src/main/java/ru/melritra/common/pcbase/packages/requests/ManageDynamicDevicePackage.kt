/*
 * Builds a MANAGE_DYNAMIC_BLUETOOTH_DEVICE request whose payload is the device id byte, then the
 * command byte, then the address bytes.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.PcBaseRequestType
import ru.melritra.common.pcbase.model.peripheral.PcBaseDynamicDeviceCommand

class ManageDynamicDevicePackage(
    private val deviceId: Byte,
    private val command: PcBaseDynamicDeviceCommand,
    private val address: ByteArray = byteArrayOf()
) :
    PcBaseRequestPackage(PcBaseRequestType.MANAGE_DYNAMIC_BLUETOOTH_DEVICE) {
    /**
     * With the default empty address, the payload is just the two leading bytes.
     */
    override val data: ByteArray = byteArrayOf(deviceId, command.value) + address
}
