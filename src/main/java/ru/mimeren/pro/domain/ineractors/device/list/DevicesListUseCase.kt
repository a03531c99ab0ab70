/*
 * Fetches the device list by passing the request's fromCache flag to DeviceRepository.list and
 * returning that Response unchanged.
 */
package ru.mimeren.pro.domain.ineractors.device.list

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.mimeren.pro.data.repository.device.DeviceRepository
import ru.mimeren.pro.domain.entity.device.AlarmDevice

class DevicesListUseCase(private val deviceRepository: DeviceRepository) :
    BaseUseCase<DevicesListRequest, List<AlarmDevice>>() {

    override suspend fun run(request: DevicesListRequest): Response<List<AlarmDevice>> {
        // The repository's result is neither filtered nor mapped here.
        return deviceRepository.list(request.fromCache)
    }
}
