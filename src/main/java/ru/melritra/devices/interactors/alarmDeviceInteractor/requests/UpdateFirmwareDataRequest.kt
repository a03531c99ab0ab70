/*
 * Carries a firmware file name and its raw bytes as a serializable Request.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.requests

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.melritra.common.core.usecase.Request

/**
 * Encoded data carries UpdateFirmwareRequest, not the class name.
 */
@Polymorphic
@Serializable
@SerialName("UpdateFirmwareRequest")
class UpdateFirmwareDataRequest(
    val fileName: String,
    val data: ByteArray
) : Request() {
    override fun validate(): Boolean = true
}
