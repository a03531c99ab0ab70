/*
 * Holds email, password, name parts and language for registering an account; only middleName may
 * be null.
 */
package ru.mimeren.pro.data.network.entity.login

import ru.melritra.common.core.usecase.Request

class ApiRegisterRequest(
	val email: String,
	val password: String,
	val name: String,
	val lastName: String,
	val middleName: String?,
	val lang: String,
) : Request() {
	override fun validate(): Boolean = true
}
