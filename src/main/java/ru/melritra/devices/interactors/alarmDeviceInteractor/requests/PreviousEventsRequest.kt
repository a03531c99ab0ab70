/*
 * Polymorphic serializable request asking for a number of earlier events.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.requests

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.melritra.common.core.usecase.Request

@Polymorphic
@Serializable
@SerialName("PreviousEventsRequest")
data class PreviousEventsRequest(
    val count: Int,
) : Request() {
    /**
     * Zero or negative counts fail, so count must be at least 1.
     */
    override fun validate(): Boolean {
        return count > 0
    }
}
