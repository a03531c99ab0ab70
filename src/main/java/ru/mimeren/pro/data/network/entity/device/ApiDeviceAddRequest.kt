/*
 * Bundles login, password and name into a Request whose validation accepts any values.
 */
package ru.mimeren.pro.data.network.entity.device

import ru.melritra.common.core.usecase.Request

class ApiDeviceAddRequest(
    val login: String,
    val password: String,
    val name: String
) : Request() {
    override fun validate(): Boolean {
        return true
    }
}
