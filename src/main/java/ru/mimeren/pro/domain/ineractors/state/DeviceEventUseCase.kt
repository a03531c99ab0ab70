/*
 * Exposes the repository's device event stream as successful responses through the flowable use
 * case base, ignoring the request. Each collection of the returned cold flow starts a fresh
 * collection of the repository flow.
 */
package ru.mimeren.pro.domain.ineractors.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseFlowableUseCase
import ru.melritra.common.core.usecase.EmptyRequest
import ru.mimeren.pro.data.repository.device.DeviceRepository
import ru.mimeren.pro.domain.entity.events.DeviceEvent

class DeviceEventUseCase(
    private val deviceRepository: DeviceRepository
) : BaseFlowableUseCase<EmptyRequest, DeviceEvent>() {

    override suspend fun run(request: EmptyRequest): Flow<Response<DeviceEvent>> {
        return flow {
            deviceRepository.getDeviceEvent()
                .collect {
                    // Every event is wrapped as it arrives, with no filtering, so the collector
                    // sees events in the repository's order.
                    emit(Response.Success(it))
                }
        }
    }
}

/** The repository's deviceEvent flow, in the form that this use case calls it. */
private fun DeviceRepository.getDeviceEvent() = deviceEvent
