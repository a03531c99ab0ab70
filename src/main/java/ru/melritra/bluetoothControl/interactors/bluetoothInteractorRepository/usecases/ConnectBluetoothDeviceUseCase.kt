/*
 * Connects the current device session over Bluetooth by calling its connection manager, and turns
 * the outcome into a Response instead of letting errors escape. A missing session or a missing
 * manager becomes a Bluetooth error before any connection is tried. Any exception from the connect
 * call becomes a general error.
 */
package ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases

import org.lighthousegames.logging.KmLogging
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.common.core.utils.Log
import ru.melritra.devices.domain.appDevice.ConnectionType
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.domain.deviceSession.elements.DeviceConnectionManager
import ru.melritra.devices.domain.errors.InvalidDeviceSessionState
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.BluetoothOnlyInteraction

class ConnectBluetoothDeviceUseCase (
    private val sessionStorage: PandoraDeviceSessionStorage,
) : AlarmDeviceInteractionUseCaseWithoutParameters<Unit> (sessionStorage), BluetoothOnlyInteraction {

    override suspend fun run(request: EmptyRequest): Response<Unit> {
        // A null current session and a session without a DeviceConnectionManager both land here.
        // The return inside run exits the whole method, not just the lambda.
        val manager = sessionStorage.currentSession?.get(DeviceConnectionManager) ?: run {
                val error = InvalidDeviceSessionState(DeviceConnectionManager.Key, ConnectionType.BLUETOOTH)
                return Response.Error.Bluetooth(error, error.message)
        }
        // Any failure while connecting is logged and reported as a general error
        return try {
            manager.connect()
            Response.Success(Unit)
        } catch (e: Throwable) {
            val log = Log.log
            // The stack trace string is built only when error logging is on.
            if (KmLogging.isLoggingError) {
                log.errorApi("safeRun", e.stackTraceToString(), e)
            }
            Response.Error.General(e, e.message)
        }
    }

}
