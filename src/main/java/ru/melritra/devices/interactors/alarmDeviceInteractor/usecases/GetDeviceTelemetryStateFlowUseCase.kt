/*
 * Exposes the alarm device's live state as a stream of responses, over Bluetooth only. The run
 * method asks the repository for a state flow and adapts it, so callers receive Response values
 * instead of raw states or thrown errors. Failures are reported in one of two places, depending on
 * whether they happen while the flow is obtained or while it is collected.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

import org.lighthousegames.logging.KmLogging

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.common.core.utils.Log
import ru.melritra.devices.domain.alarmDevice.state.DeviceState
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionFlowableUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.BluetoothOnlyInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

class GetDeviceTelemetryStateFlowUseCase internal constructor(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage,
) : AlarmDeviceInteractionFlowableUseCaseWithoutParameters<DeviceState>(
    sessionStorage
),
    BluetoothOnlyInteraction {
    /**
     * Запрос телеметрии с устройства
     * */
    override suspend fun run(request: EmptyRequest): Flow<Response<DeviceState>> {
        return try {
            // Only this call runs inside the try block. The returned flow is cold, so errors
            // raised later while collecting it are handled by the catch operator below.
            val stateFlow = repository.getDeviceState()
            // Каждое состояние оборачивается в успешный ответ, ошибка потока - в ответ с ошибкой
            flow<Response<DeviceState>> {
                stateFlow.collect { state ->
                    emit(Response.Success(state))
                }
            }.catch { error ->
                emit(Response.Error.General(error, error.message))
            }
        } catch (error: Throwable) {
            // Reached only when obtaining or building the flow throws. The error is logged only
            // when error logging is enabled, and it is then returned as a one-item flow.
            val log = Log.log
            if (KmLogging.isLoggingError) {
                log.errorApi("safeFlowRun", error.stackTraceToString(), error)
            }
            flowOf(Response.Error.General(error, error.message))
        }
    }
}
