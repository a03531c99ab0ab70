/*
 * Serializable request that carries AlarmDeviceSettings as its only field.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.melritra.common.core.usecase.Request
import ru.melritra.devices.domain.alarmDevice.settings.AlarmDeviceSettings

@Serializable
@SerialName("WriteAlarmDeviceSettingsRequest")
data class WriteAlarmDeviceSettingsRequest(
    val settings: AlarmDeviceSettings,
) : Request() {

    /**
     * Passes only when the settings hold at least one byte, so an empty byte array fails
     * validation.
     */
    override fun validate() = settings.bytes.isNotEmpty()
}
