/*
 * Serializable request naming the device whose latest state is wanted; validate accepts every id.
 */
package ru.mimeren.pro.domain.ineractors.device.status

import kotlinx.serialization.Serializable
import ru.melritra.common.core.usecase.Request

@Serializable
class GetLastDeviceStateRequest(
    val deviceId: Long
) : Request() {

    override fun validate(): Boolean {
        return true
    }
}
