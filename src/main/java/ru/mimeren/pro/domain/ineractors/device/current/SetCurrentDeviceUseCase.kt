/*
 * Makes a device current: run builds an AlarmDeviceShort from the request's id and name and
 * returns DeviceRepository's Response as is.
 */
package ru.mimeren.pro.domain.ineractors.device.current

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.mimeren.pro.data.repository.device.DeviceRepository
import ru.mimeren.pro.domain.entity.device.AlarmDeviceShort

class SetCurrentDeviceUseCase(private val deviceRepository: DeviceRepository) :
    BaseUseCase<SetCurrentDeviceRequest, Unit>() {
    override suspend fun run(request: SetCurrentDeviceRequest): Response<Unit> {
        // The arguments are positional, so deviceId and deviceName must stay in AlarmDeviceShort's
        // constructor order.
        return deviceRepository.setCurrentDevice(AlarmDeviceShort(
            request.deviceId,
            request.deviceName
        ))
    }
}
