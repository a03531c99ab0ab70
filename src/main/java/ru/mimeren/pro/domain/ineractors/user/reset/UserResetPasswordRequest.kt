/*
 * Serializable request carrying only the email for a password reset; validation accepts any value.
 */
package ru.mimeren.pro.domain.ineractors.user.reset

import kotlinx.serialization.Serializable

import ru.melritra.common.core.usecase.Request

@Serializable
class UserResetPasswordRequest(
    val email: String,
) : Request() {

    override fun validate(): Boolean {
        return true
    }
}
