/*
 * Serializable request for one track of one device; validation passes only when deviceId is
 * positive.
 */
package ru.mimeren.pro.domain.ineractors.history.track

import kotlinx.serialization.Serializable
import ru.melritra.common.core.usecase.Request

@Serializable
class GetTrackRequest(
    val deviceId: Long,
    val trackId: Long
) : Request() {
    override fun validate(): Boolean = deviceId > 0
}
