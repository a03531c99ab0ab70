/*
 * Serializable login payload that bundles credentials with device and app details; only mobileId
 * is optional, and validate accepts every value.
 */
package ru.mimeren.pro.domain.ineractors.user.login

import kotlinx.serialization.Serializable
import ru.melritra.common.core.usecase.Request

@Serializable
class UserLoginRequest(
    val login: String,
    val password: String,
    val utcOffset: Int,
    val model: String,
    val appVersion: String,
    val mobileId: String? = null,
    val phoneType: PhoneType,
    val lang: String
) : Request() {

    override fun validate() = true

}
