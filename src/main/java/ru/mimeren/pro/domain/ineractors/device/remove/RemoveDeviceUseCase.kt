/*
 * Deletes one device by passing the request's id to the repository.
 */
package ru.mimeren.pro.domain.ineractors.device.remove

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.mimeren.pro.data.repository.device.DeviceRepository

class RemoveDeviceUseCase(
    private val deviceRepository: DeviceRepository
) : BaseUseCase<RemoveDeviceRequest, Unit>() {

    override suspend fun run(request: RemoveDeviceRequest): Response<Unit> {
        // The repository's Response is returned unchanged, so any success or failure it reports
        // reaches the caller as is.
        return deviceRepository.delete(request.deviceId)
    }
}
