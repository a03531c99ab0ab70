/*
 * Request with no parameters; its validate check always returns true.
 */
package ru.mimeren.pro.data.network.entity.profile

import ru.melritra.common.core.usecase.Request

class ApiUserContactsRequest : Request() {
    override fun validate(): Boolean {
        return true
    }
}
