/*
 * Serializable logout request with no fields, whose validation always passes.
 */
package ru.mimeren.pro.domain.ineractors.user.logout

import kotlinx.serialization.Serializable
import ru.melritra.common.core.usecase.Request

@Serializable
class UserLogoutRequest : Request(){
    override fun validate(): Boolean {
        return true
    }
}
