/*
 * Request carrying a device id plus optional alarm and navigation settings.
 */
package ru.mimeren.pro.data.network.entity.settings

import ru.melritra.common.core.usecase.Request

class ApiPutSettingsRequest(
        val deviceId: Long,
        val alarmSettings: ApiAlarmSettings? = null,
        val navSettings: ApiNavSettings? = null
) : Request() {
    /**
     * Accepts every instance, even one with both settings null.
     */
    override fun validate(): Boolean {
        return true
    }
}
