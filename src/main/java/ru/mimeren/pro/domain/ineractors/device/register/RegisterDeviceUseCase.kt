/*
 * Registers a device by forwarding the request's three fields to DeviceRepository.add and
 * returning its Unit Response.
 */
package ru.mimeren.pro.domain.ineractors.device.register

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.mimeren.pro.data.repository.device.DeviceRepository

class RegisterDeviceUseCase(private val deviceRepository: DeviceRepository) :
    BaseUseCase<RegisterDeviceRequest, Unit>() {

    override suspend fun run(request: RegisterDeviceRequest): Response<Unit> {
        // The arguments must follow add's parameter order; all three are Strings, so a swap would
        // still compile.
        return deviceRepository.add(request.login, request.password, request.name)
    }
}
