/*
 * Serializable request holding the fields needed to register a user; only middleName may be null.
 */
package ru.mimeren.pro.domain.ineractors.user.register

import kotlinx.serialization.Serializable

import ru.melritra.common.core.usecase.Request

@Serializable
class UserRegisterRequest(
    val email: String,
    val password: String,
    val name: String,
    val lastName: String,
    val middleName: String?,
    val lang: String
) : Request() {

    /**
     * Accepts every request, since no field is checked.
     */
    override fun validate(): Boolean {
        return true
    }
}
