/*
 * Wraps one device id in a Request whose validate accepts any id.
 */
package ru.mimeren.pro.data.network.entity.device

import ru.melritra.common.core.usecase.Request

class ApiDeviceDeleteRequest(
    val deviceId: Long
) : Request() {
    override fun validate(): Boolean {
        return true
    }
}
