/*
 * Request with no fields whose validate check accepts every instance.
 */
package ru.mimeren.pro.data.network.entity.profile

import ru.melritra.common.core.usecase.Request

class ApiGeneratePinRequest : Request() {
    override fun validate(): Boolean {
        return true
    }
}
