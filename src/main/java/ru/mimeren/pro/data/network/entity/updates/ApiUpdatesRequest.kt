/*
 * Request carrying a ts value that defaults to -1; validate accepts every instance.
 */
package ru.mimeren.pro.data.network.entity.updates

import ru.melritra.common.core.usecase.Request

class ApiUpdatesRequest(
    val ts: Long = -1
) : Request() {
    override fun validate(): Boolean = true
}
