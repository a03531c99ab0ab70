/*
 * Request that carries only a device id; validation never rejects it.
 */
package ru.mimeren.pro.data.network.entity.settings

import ru.melritra.common.core.usecase.Request

class ApiSettingsRequest(
        val deviceId: Long
) : Request() {
    override fun validate(): Boolean {
        return true
    }
}
