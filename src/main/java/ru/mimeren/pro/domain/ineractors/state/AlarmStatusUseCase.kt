/*
 * Turns the repository's alarm status stream into successful responses for the flowable use case
 * base, ignoring the request. Each collection of the returned cold flow collects the repository
 * flow and re-emits its values.
 */
package ru.mimeren.pro.domain.ineractors.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseFlowableUseCase
import ru.melritra.common.core.usecase.EmptyRequest
import ru.mimeren.pro.data.repository.device.DeviceRepository
import ru.mimeren.pro.domain.entity.state.DeviceState

class AlarmStatusUseCase(
    private val deviceRepository: DeviceRepository
) : BaseFlowableUseCase<EmptyRequest, DeviceState>() {

    override suspend fun run(request: EmptyRequest): Flow<Response<DeviceState>> {
        return flow {
            deviceRepository.getAlarmStatus()
                .collect {
                    // Null statuses are skipped without emitting anything, so the collector sees
                    // only non-null states wrapped in Response.Success and never an error.
                    it?.let {
                        emit(Response.Success(it))
                    }
                }
        }
    }
}

/** The repository's alarmStatus flow, in the form that this use case calls it. */
private fun DeviceRepository.getAlarmStatus() = alarmStatus
