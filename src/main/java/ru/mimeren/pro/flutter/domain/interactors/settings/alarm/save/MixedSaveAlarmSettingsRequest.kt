/*
 * Carries the AlarmSettings to save. Validation always passes, and the class is serializable with
 * kotlinx.serialization.
 */
package ru.mimeren.pro.flutter.domain.interactors.settings.alarm.save

import kotlinx.serialization.Serializable
import ru.melritra.common.core.usecase.Request
import ru.mimeren.pro.domain.entity.settings.AlarmSettings

@Serializable
class MixedSaveAlarmSettingsRequest(val settings: AlarmSettings): Request() {
    override fun validate() = true
}
