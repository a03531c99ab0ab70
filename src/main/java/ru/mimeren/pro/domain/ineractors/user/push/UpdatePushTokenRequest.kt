/*
 * Serializable request carrying the push token; validation accepts any token, even an empty one.
 */
package ru.mimeren.pro.domain.ineractors.user.push

import kotlinx.serialization.Serializable
import ru.melritra.common.core.usecase.Request

@Serializable
class UpdatePushTokenRequest(val token: String) : Request(){
    override fun validate(): Boolean {
        return true
    }
}
