/*
 * Serializable request for the device list that can ask for cached data; validate() accepts every
 * request.
 */
package ru.mimeren.pro.domain.ineractors.device.list

import kotlinx.serialization.Serializable
import ru.melritra.common.core.usecase.Request

@Serializable
class DevicesListRequest(
    val fromCache: Boolean = false
) : Request() {
    override fun validate() = true
}
