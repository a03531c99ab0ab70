/*
 * Wraps an integer amount; validate returns true even for zero or negative values.
 */
package ru.mimeren.pro.data.network.entity.pay

import ru.melritra.common.core.usecase.Request

class ApiCreateBillRequest(
	val amount: Int
): Request() {
	override fun validate(): Boolean = true
}
