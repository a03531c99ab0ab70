/*
 * Holds credentials, device details and language for a sign-in request.
 */
package ru.mimeren.pro.data.network.entity.login

import ru.melritra.common.core.usecase.Request

class ApiLoginRequest(
	val	login	: String,
	val	password	: String,
	val	utcOffset	: Int,
	val	model	: String,
	val	appVersion	: String,
	val	mobileId	: String?,
	val	phoneType	: String,
	val	pushToken	: String?,
	val	lang	: String,
	val	apiVersion	: Int = 1
) : Request() {
	/**
	 * Always returns true, so empty or blank values still pass.
	 */
	override fun validate(): Boolean = true
}
