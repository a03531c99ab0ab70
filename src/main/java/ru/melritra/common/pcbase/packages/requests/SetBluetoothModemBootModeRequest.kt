/*
 * Request that sets the Bluetooth modem boot mode; it is sent with an empty payload.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.PcBaseRequestType

class SetBluetoothModemBootModeRequest : PcBaseRequestPackage(PcBaseRequestType.SET_BLUETOOTH_BOOT_MODE) {
    override val data: ByteArray = byteArrayOf()
}
