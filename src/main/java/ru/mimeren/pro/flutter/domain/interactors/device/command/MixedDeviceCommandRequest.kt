/*
 * Serializable request with a command code and optional climate parameters for the mixed command
 * use case.
 */
package ru.mimeren.pro.flutter.domain.interactors.device.command

import kotlinx.serialization.Serializable
import ru.melritra.common.core.usecase.Request

@Serializable
class MixedDeviceCommandRequest(
    val commandCode: Int,
    val params: Params?
) : Request() {

    @Serializable
    data class Params(
        val climateTemp: Int?
    )

    /**
     * Validation always passes, so any code and params are accepted.
     */
    override fun validate(): Boolean = true
}
