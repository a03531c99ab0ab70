package ru.melritra.devices.interactors.alarmDeviceInteractor.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.melritra.common.core.usecase.Request
import ru.melritra.devices.domain.alarmDevice.fastSettings.AccelerometerSettings

/**
 * The serial name WriteAccelerometerSettingsRequest identifies this request in its encoded form.
 */
@Serializable
@SerialName("WriteAccelerometerSettingsRequest")
data class WriteAccelerometerSettingsRequest(
    val settings: AccelerometerSettings
) : Request() {
    override fun validate(): Boolean = true
}
