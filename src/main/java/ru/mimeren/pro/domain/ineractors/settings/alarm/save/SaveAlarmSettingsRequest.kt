/*
 * Request that pairs alarm settings with the device they are saved to, serializable with
 * kotlinx.serialization.
 */
package ru.mimeren.pro.domain.ineractors.settings.alarm.save

import kotlinx.serialization.Serializable
import ru.melritra.common.core.usecase.Request
import ru.mimeren.pro.domain.entity.settings.AlarmSettings

@Serializable
class SaveAlarmSettingsRequest(val settings: AlarmSettings, val deviceId: Long) : Request() {
    /**
     * Zero and negative device ids fail validation; the settings themselves are not checked.
     */
    override fun validate(): Boolean = deviceId > 0
}
