/*
 * Carries the id and name of the device to make current; validate accepts any values, including
 * blank names.
 */
package ru.mimeren.pro.domain.ineractors.device.current

import kotlinx.serialization.Serializable

import ru.melritra.common.core.usecase.Request

@Serializable
class SetCurrentDeviceRequest(
    val deviceId: Long,
    val deviceName: String,
) : Request() {

    override fun validate(): Boolean {
        return true
    }
}
