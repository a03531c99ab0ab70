/*
 * Request pairing a deviceId with an id; validate accepts any values, zero or negative included.
 */
package ru.mimeren.pro.data.network.entity.track

import ru.melritra.common.core.usecase.Request

class ApiGetTrackRequest(
    val deviceId: Long,
    val id: Long
) : Request() {

    override fun validate(): Boolean = true
}
