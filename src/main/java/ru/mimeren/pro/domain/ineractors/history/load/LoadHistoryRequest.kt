/*
 * Carries the device id and page size for a history load.
 */
package ru.mimeren.pro.domain.ineractors.history.load

import kotlinx.serialization.Serializable

import ru.melritra.common.core.usecase.Request

@Serializable
class LoadHistoryRequest(
    val deviceId: Long,
    val limit: Int,
    val resetToFirst: Boolean
) : Request() {

    /**
     * Only limit is checked, so limit 0 fails while any deviceId passes.
     */
    override fun validate(): Boolean  = limit > 0
}
