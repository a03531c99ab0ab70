/*
 * Polymorphic serializable request carrying one integer control command code.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.requests

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.melritra.common.core.usecase.Request

@Polymorphic
@Serializable
@SerialName("SendControlCommandCodeRequest")
data class SendControlCommandCodeRequest(
    val code: Int,
) : Request() {
    /**
     * Every code passes, including zero and negatives; no range is checked here.
     */
    override fun validate(): Boolean {
        return true
    }
}
