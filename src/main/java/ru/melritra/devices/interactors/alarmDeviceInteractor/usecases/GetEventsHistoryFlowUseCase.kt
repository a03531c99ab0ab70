/*
 * A Bluetooth-only use case that streams the device's event history as DeviceState responses by
 * delegating to the repository.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import kotlinx.coroutines.flow.Flow

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.alarmDevice.state.DeviceState
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionFlowableUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.BluetoothOnlyInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

class GetEventsHistoryFlowUseCase internal constructor(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage,
) : AlarmDeviceInteractionFlowableUseCaseWithoutParameters<DeviceState>(
    sessionStorage
),
    BluetoothOnlyInteraction {

    /**
     * The repository flow is handed back as is, with the fixed argument 9. Unlike the telemetry
     * use case, this class applies no wrapping or catch, so emissions and errors come straight
     * from the repository.
     */
    override suspend fun run(request: EmptyRequest): Flow<Response<DeviceState>> {
        return repository.getEventsHistory(9)
    }
}
