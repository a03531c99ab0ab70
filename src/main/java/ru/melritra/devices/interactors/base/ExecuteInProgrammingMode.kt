/*
 * Non-flow twin of ExecuteFlowInProgrammingMode: it switches the device into programming mode
 * through SetProgramModeUseCase and runs the wrapped use case only on SUCCESS, returning a single
 * Response.
 */
package ru.melritra.devices.interactors.base

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.melritra.common.core.usecase.Request
import ru.melritra.devices.domain.alarmDevice.commands.SetProgramModeResponse
import ru.melritra.devices.domain.errors.IncorrectServicePinException
import ru.melritra.devices.domain.errors.SetProgramModeException
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SetProgramModeUseCase

/**
 * UseCase, реализующий выполнение команд работы с устройством, требующих включения режима программирования
 */
class ExecuteInProgrammingMode<R: Request, T>(
    private val baseUseCase: BaseUseCase<R, T>,
    private val setProgramModeUseCase: SetProgramModeUseCase
): BaseUseCase<R, T>() {
    override val methodName: String = baseUseCase.methodName

    override suspend fun run(request: R): Response<T> {
        val setProgramModeResponse = setProgramModeUseCase.execute()
        // Any non-success response from the mode switch is passed back as the error, and the
        // wrapped use case is not run.
        if (setProgramModeResponse !is Response.Success) return setProgramModeResponse as Response.Error

        // A wrong service PIN and a general mode failure each map to Response.Error.Bluetooth with
        // its own exception. The when has no else branch, so any new SetProgramModeResponse value
        // must be handled here.
        return when(setProgramModeResponse.value) {
            SetProgramModeResponse.SUCCESS -> baseUseCase.execute(request)
            SetProgramModeResponse.PIN_IS_NOT_CORRECT -> Response.Error.Bluetooth(IncorrectServicePinException())
            SetProgramModeResponse.ERROR -> Response.Error.Bluetooth(SetProgramModeException())
        }
    }
}
