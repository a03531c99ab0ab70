/*
 * Carries a device command for JSON serialization, sending deviceId under the key id and params
 * under comm_params.
 */
package ru.mimeren.pro.data.network.entity.command

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.melritra.common.core.usecase.Request

@Serializable
class ApiSendCommandRequest(
    @SerialName("id") val deviceId: Long,
    val command: Int,
    @SerialName("comm_params") val params: Params?,
) : Request() {

    /**
     * Accepts every instance, including one whose params is null.
     */
    override fun validate(): Boolean = true

    @Serializable
    data class Params(
        @SerialName("climate_temp") val climateTemp: Int?
    )
}
