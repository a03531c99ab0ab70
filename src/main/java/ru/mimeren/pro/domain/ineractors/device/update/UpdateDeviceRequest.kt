/*
 * Serializable request carrying a device id and its new name.
 */
package ru.mimeren.pro.domain.ineractors.device.update

import kotlinx.serialization.Serializable
import ru.melritra.common.core.usecase.Request

@Serializable
class UpdateDeviceRequest constructor(
    val deviceId: Long,
    val name: String
): Request() {

    /**
     * Accepts every id and name, even an empty one.
     */
    override fun validate(): Boolean = true
}
