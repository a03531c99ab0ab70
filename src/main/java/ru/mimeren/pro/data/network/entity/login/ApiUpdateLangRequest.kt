/*
 * Carries a lang value and a nullable mobileId; validate always returns true.
 */
package ru.mimeren.pro.data.network.entity.login

import ru.melritra.common.core.usecase.Request

class ApiUpdateLangRequest(
	val mobileId	: String?,
	val	lang	: String
) : Request() {
	override fun validate(): Boolean = true
}
