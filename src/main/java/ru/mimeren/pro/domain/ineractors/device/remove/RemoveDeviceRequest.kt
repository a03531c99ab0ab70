/*
 * Serializable request carrying the id of the device to delete; validate accepts every id.
 */
package ru.mimeren.pro.domain.ineractors.device.remove

import kotlinx.serialization.Serializable
import ru.melritra.common.core.usecase.Request

@Serializable
class RemoveDeviceRequest(
    val deviceId: Long
) : Request() {

    override fun validate(): Boolean {
        return true
    }
}
