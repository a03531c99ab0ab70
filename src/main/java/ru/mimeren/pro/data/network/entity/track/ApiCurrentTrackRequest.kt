/*
 * Request holding a deviceId and ts; validate returns true whatever their values.
 */
package ru.mimeren.pro.data.network.entity.track

import ru.melritra.common.core.usecase.Request

class ApiCurrentTrackRequest(
    val deviceId: Long,
    val ts: Long
) : Request() {

    override fun validate(): Boolean = true
}
