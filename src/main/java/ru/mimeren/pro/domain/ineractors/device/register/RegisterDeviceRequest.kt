/*
 * Serializable request carrying the login, password and name for registering a device; validate()
 * returns true, so no field is checked.
 */
package ru.mimeren.pro.domain.ineractors.device.register

import kotlinx.serialization.Serializable
import ru.melritra.common.core.usecase.Request

@Serializable
class RegisterDeviceRequest(
    val login: String,
    val password: String,
    val name: String
) : Request() {
    override fun validate() = true
}
