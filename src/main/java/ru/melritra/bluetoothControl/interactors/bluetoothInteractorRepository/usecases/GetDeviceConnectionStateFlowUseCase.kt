/*
 * Streams the connection state of the current device session, each value wrapped in a response.
 * The session storage is asked for the DeviceConnectionManager element of its current session.
 * When one is found, its connectionState flow is mapped to Response.Success. Otherwise a Bluetooth
 * error response is returned in place of a state.
 */
package ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.alarmDevice.connection.ConnectionState
import ru.melritra.devices.domain.appDevice.ConnectionType
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.domain.deviceSession.elements.DeviceConnectionManager
import ru.melritra.devices.domain.errors.InvalidDeviceSessionState
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionFlowableUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.BluetoothOnlyInteraction

class GetDeviceConnectionStateFlowUseCase(
    private val sessionStorage: PandoraDeviceSessionStorage,
) : AlarmDeviceInteractionFlowableUseCaseWithoutParameters<ConnectionState>(sessionStorage),
    BluetoothOnlyInteraction {

    override suspend fun run(request: EmptyRequest): Flow<Response<ConnectionState>> =
        when (val session = sessionStorage.currentSession?.get(DeviceConnectionManager.Key)) {
            // The safe call yields null both when there is no current session and when the session
            // holds no connection manager.
            null -> {
                val error = InvalidDeviceSessionState(
                    DeviceConnectionManager.Key,
                    ConnectionType.BLUETOOTH,
                )
                // flowOf emits this single error and then completes, so collectors get no later
                // state updates from this flow.
                flowOf(
                    Response.Error.Bluetooth(error, error.message)
                )
            }

            else -> session.connectionState.map { Response.Success(it) }
        }
}
