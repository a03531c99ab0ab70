/*
 * Serializable request holding only a device id.
 */
package ru.mimeren.pro.domain.ineractors.device.updates

import kotlinx.serialization.Serializable
import ru.melritra.common.core.usecase.Request

@Serializable
class GetUpdatesRequest(val deviceId: Long) : Request() {

    /**
     * Accepts every id, including zero or negative values.
     */
    override fun validate(): Boolean {
        return true
    }
}
