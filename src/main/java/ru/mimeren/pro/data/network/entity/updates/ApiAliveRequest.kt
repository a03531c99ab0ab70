/*
 * Request subtype with no fields whose validate accepts every instance.
 */
package ru.mimeren.pro.data.network.entity.updates

import ru.melritra.common.core.usecase.Request

class ApiAliveRequest : Request() {
    override fun validate(): Boolean = true
}
