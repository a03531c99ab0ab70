/*
 * Wraps one AlarmControlCommand as a polymorphically serializable Request, encoded under the
 * serial name SendControlCommandRequest.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.requests

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.melritra.common.core.usecase.Request
import ru.melritra.devices.domain.alarmDevice.commands.AlarmControlCommand

@Polymorphic
@Serializable
@SerialName("SendControlCommandRequest")
data class SendControlCommandRequest(
    val command: AlarmControlCommand
) : Request() {
    /**
     * Accepts every instance without checks, since command is non-null and typed.
     */
    override fun validate(): Boolean = true
}
