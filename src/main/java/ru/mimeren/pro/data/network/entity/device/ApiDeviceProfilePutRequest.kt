/*
 * Carries a device id and new name as a serializable request that always passes validation.
 */
package ru.mimeren.pro.data.network.entity.device

import kotlinx.serialization.Serializable
import ru.melritra.common.core.usecase.Request

@Serializable
class ApiDeviceProfilePutRequest(
    val id: Long,
    val name: String
) : Request() {
    override fun validate(): Boolean = true
}
