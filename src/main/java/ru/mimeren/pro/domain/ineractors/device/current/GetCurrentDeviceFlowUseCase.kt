/*
 * Turns the stored current device into a stream of Success responses: run builds a cold flow that
 * collects AppStorage's device flow and re-emits each value wrapped in Response.Success, with null
 * values passing through as Success(null).
 */
package ru.mimeren.pro.domain.ineractors.device.current

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseFlowableUseCaseWithoutParameters
import ru.melritra.common.core.usecase.EmptyRequest
import ru.mimeren.pro.domain.entity.device.AlarmDeviceShort
import ru.mimeren.pro.storage.AppStorage

class GetCurrentDeviceFlowUseCase(
    private val appStorage: AppStorage
) : BaseFlowableUseCaseWithoutParameters<AlarmDeviceShort?>() {

    override suspend fun run(request: EmptyRequest): Flow<Response<AlarmDeviceShort?>> = flow {
        // Storage is only collected once the returned flow is collected, and it stays active as
        // long as the storage flow keeps emitting.
        appStorage.getCurrentDeviceFlow().collect {
            emit(Response.Success(it))
        }
    }
}

/** The stored device flow in the form that this use case calls it. */
private fun AppStorage.getCurrentDeviceFlow() = currentDeviceFlow
