/*
 * Carries only the email for a password reset request; validation always passes.
 */
package ru.mimeren.pro.data.network.entity.login

import ru.melritra.common.core.usecase.Request

class ApiResetPasswordRequest(
    val email: String,
) : Request() {
    override fun validate(): Boolean = true
}
