/*
 * Carries a device id and an optional address as a polymorphic serializable request, registered
 * under its class name.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.requests

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.melritra.common.core.usecase.Request

@Polymorphic
@Serializable
@SerialName("DynamicDeviceCommandRequest")
data class DynamicDeviceCommandRequest(
    val deviceId: Int,

    val deviceAddress: String? = null
) : Request() {
    /**
     * Accepts any id, and a missing or null address.
     */
    override fun validate(): Boolean {
        return true
    }
}
