/*
 * Carries a push token and a nullable mobileId; validate accepts any values, including an empty
 * token.
 */
package ru.mimeren.pro.data.network.entity.login

import ru.melritra.common.core.usecase.Request

class ApiUpdatePushTokenRequest(
	val	mobileId	: String?,
	val	token	: String
) : Request() {
	override fun validate(): Boolean = true
}
