/*
 * Fetches the most recent state of one device by delegating to the repository.
 */
package ru.mimeren.pro.domain.ineractors.device.status

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.mimeren.pro.data.repository.device.DeviceRepository
import ru.mimeren.pro.domain.entity.state.DeviceState

class GetLastDeviceStateUseCase(
    private val deviceRepository: DeviceRepository
) : BaseUseCase<GetLastDeviceStateRequest, DeviceState?>() {

    /**
     * The payload type is nullable, so callers must handle a null DeviceState; the repository's
     * Response is passed back without change.
     */
    override suspend fun run(request: GetLastDeviceStateRequest): Response<DeviceState?> {
        return deviceRepository.getLastDeviseStatus(request.deviceId)
    }
}
