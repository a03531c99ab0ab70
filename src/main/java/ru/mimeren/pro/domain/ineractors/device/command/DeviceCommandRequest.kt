/*
 * Describes one command for a device: its id, an integer command code and optional climate
 * parameters, all serializable.
 */
package ru.mimeren.pro.domain.ineractors.device.command

import kotlinx.serialization.Serializable
import ru.melritra.common.core.usecase.Request

@Serializable
class DeviceCommandRequest(
    val deviceId: Long,
    val commandCode: Int,
    val params: Params? = null,
) : Request() {

    @Serializable
    data class Params(
        val climateTemp: Int?,
    )

    /**
     * Validation accepts every request, even when params is null.
     */
    override fun validate(): Boolean = true
}
