/*
 * Carries non-null device and mobile ids; validate accepts every instance unconditionally.
 */
package ru.mimeren.pro.data.network.entity.rules

import ru.melritra.common.core.usecase.Request

class ApiRulesRequest(
    val deviceId: Long,
    val mobileId: String
) : Request() {
    override fun validate(): Boolean {
        return true
    }
}
