/*
 * Exposes the repository's command result stream as successful responses through the flowable use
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
import ru.mimeren.pro.domain.entity.device.CommandResult

class DeviceCommandResultUseCase(
    private val deviceRepository: DeviceRepository
) : BaseFlowableUseCase<EmptyRequest, CommandResult>() {

    override suspend fun run(request: EmptyRequest): Flow<Response<CommandResult>> {
        return flow {
            deviceRepository.getCommandResult()
                .collect {
                    // Every value is wrapped as it arrives, with no filtering, so the collector
                    // sees results in the repository's order.
                    emit(Response.Success(it))
                }
        }
    }
}

/** The repository's commandResult flow, in the form that this use case calls it. */
private fun DeviceRepository.getCommandResult() = commandResult
