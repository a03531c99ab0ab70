/*
 * A logout request with no fields; its validate always returns true.
 */
package ru.mimeren.pro.data.network.entity.login

import ru.melritra.common.core.usecase.Request

class ApiLogoutRequest() : Request() {
	override fun validate(): Boolean = true
}
