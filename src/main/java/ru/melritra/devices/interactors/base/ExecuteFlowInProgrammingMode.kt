/*
 * Wraps a flow-returning use case so that it runs only after programming mode is switched on. run
 * first executes SetProgramModeUseCase, then either returns the wrapped use case's flow or a
 * one-item flow holding an error. No state is kept between calls, so each execution asks for
 * programming mode again.
 */
package ru.melritra.devices.interactors.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseFlowableUseCase
import ru.melritra.common.core.usecase.Request
import ru.melritra.devices.domain.alarmDevice.commands.SetProgramModeResponse
import ru.melritra.devices.domain.errors.IncorrectServicePinException
import ru.melritra.devices.domain.errors.SetProgramModeException
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SetProgramModeUseCase

/**
 * UseCase, реализующий выполнение команд работы с устройством, требующих включения режима программирования
 */
class ExecuteFlowInProgrammingMode<R: Request, T>(
    private val baseUseCase: BaseFlowableUseCase<R, T>,
    private val setProgramModeUseCase: SetProgramModeUseCase
): BaseFlowableUseCase<R, T>() {
    override val methodName: String = baseUseCase.methodName

    override suspend fun run(request: R): Flow<Response<T>> {
        val setProgramModeResponse = setProgramModeUseCase.execute()
        // A failed mode request becomes a single-element flow, so callers get a Flow in every case
        // and the wrapped use case is never started.
        if (setProgramModeResponse !is Response.Success) return flowOf(setProgramModeResponse as Response.Error)

        return when(setProgramModeResponse.value) {
            SetProgramModeResponse.SUCCESS -> baseUseCase.execute(request)
            SetProgramModeResponse.PIN_IS_NOT_CORRECT -> flowOf(Response.Error.Bluetooth(IncorrectServicePinException()))
            SetProgramModeResponse.ERROR -> flowOf(Response.Error.Bluetooth(SetProgramModeException()))
        }
    }
}
