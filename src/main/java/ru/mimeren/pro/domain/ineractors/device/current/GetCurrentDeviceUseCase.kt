/*
 * One-shot read of the current device through DeviceRepository: run returns the repository's
 * Response unchanged, and the empty request plays no part. GetCurrentDeviceFlowUseCase streams
 * from AppStorage instead.
 */
package ru.mimeren.pro.domain.ineractors.device.current

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.mimeren.pro.data.repository.device.DeviceRepository
import ru.mimeren.pro.domain.entity.device.AlarmDeviceShort

class GetCurrentDeviceUseCase(private val deviceRepository: DeviceRepository) :
    BaseUseCase<GetCurrentDeviceRequest, AlarmDeviceShort?>() {
    override suspend fun run(request: GetCurrentDeviceRequest): Response<AlarmDeviceShort?> {
        return deviceRepository.getCurrentDevice()
    }
}
