/*
 * Field-less request for GetCurrentDeviceUseCase, so validate always returns true.
 */
package ru.mimeren.pro.domain.ineractors.device.current

import kotlinx.serialization.Serializable

import ru.melritra.common.core.usecase.Request

@Serializable
class GetCurrentDeviceRequest : Request() {

    override fun validate(): Boolean {
        return true
    }
}
