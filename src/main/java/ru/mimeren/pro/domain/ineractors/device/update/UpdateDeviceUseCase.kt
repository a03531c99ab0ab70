/*
 * Renames a device: run forwards the request's id and name to the repository's updateName and
 * returns that Response as is.
 */
package ru.mimeren.pro.domain.ineractors.device.update

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.mimeren.pro.data.repository.device.DeviceRepository

class UpdateDeviceUseCase(
    private val deviceRepository: DeviceRepository
) : BaseUseCase<UpdateDeviceRequest, Unit>() {
    override suspend fun run(request: UpdateDeviceRequest): Response<Unit> = deviceRepository.updateName(request.deviceId, request.name)
}
