/*
 * Connection request for a Bluetooth device, serialized polymorphically under a fixed name.
 */
package ru.melritra.bluetoothControl.interactors.bluetoothConnector.requests

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.melritra.bluetoothControl.domain.bluetooth.ConnectionParameters
import ru.melritra.common.core.usecase.Request

@Polymorphic
@Serializable
@SerialName("ConnectToBluetoothDeviceRequest")
data class ConnectToBluetoothDeviceRequest(
    val deviceUuid: String,
    val connectionParameters: ConnectionParameters = ConnectionParameters()
) : Request() {
    /**
     * Only the device id is checked, so an empty or whitespace-only id fails; the connection
     * parameters are never inspected.
     */
    override fun validate(): Boolean {
        return deviceUuid.isNotBlank()
    }
}
