/*
 * Serializable request that carries a CloneData payload as its only field.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.melritra.common.core.usecase.Request
import ru.melritra.devices.domain.alarmDevice.bypass.CloneData

@Serializable
@SerialName("WriteCloneDataRequest")
data class WriteCloneDataRequest(
    val cloneData: CloneData,
) : Request() {

    /**
     * Passes only when the clone data is non-empty, so zero-length data fails validation.
     */
    override fun validate() = cloneData.data.isNotEmpty()
}
