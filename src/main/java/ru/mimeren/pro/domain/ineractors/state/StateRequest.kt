/*
 * Serializable request carrying the device id that the state listen use case passes on.
 */
package ru.mimeren.pro.domain.ineractors.state

import kotlinx.serialization.Serializable
import ru.melritra.common.core.usecase.Request

@Serializable
class StateRequest(
    val deviceId: Long
) : Request() {
    /**
     * Any deviceId passes, zero or negative included.
     */
    override fun validate(): Boolean {
        return true
    }
}
