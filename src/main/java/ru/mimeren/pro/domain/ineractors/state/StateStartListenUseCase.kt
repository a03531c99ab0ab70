/*
 * Asks the repository to start its socket listen for the requested device id and returns the
 * repository's connection state flow as this use case's result.
 */
package ru.mimeren.pro.domain.ineractors.state

import kotlinx.coroutines.flow.Flow
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseFlowableUseCase
import ru.mimeren.pro.data.repository.device.DeviceRepository
import ru.mimeren.pro.domain.entity.state.status.StateConnectionState

class StateStartListenUseCase(
    private val deviceRepository: DeviceRepository
) : BaseFlowableUseCase<StateRequest, StateConnectionState>() {
    override suspend fun run(request: StateRequest): Flow<Response<StateConnectionState>> {
        // The repository builds the Response values itself, so nothing is wrapped or filtered
        // here.
        return deviceRepository.startSocketListen(request.deviceId)
    }
}
