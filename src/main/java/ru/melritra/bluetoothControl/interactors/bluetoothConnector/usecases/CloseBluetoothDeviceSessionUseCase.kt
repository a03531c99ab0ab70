/*
 * Ends the current device session by clearing the shared session storage, then reports success
 * with no payload.
 */
package ru.melritra.bluetoothControl.interactors.bluetoothConnector.usecases

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage

/**
 * UseCase закрывает Bluetooth сессию подключенного устройства
 *
 */
class CloseBluetoothDeviceSessionUseCase internal constructor(
    private val pandoraDeviceSessionStorage: PandoraDeviceSessionStorage,
) : BaseUseCaseWithoutParameters<Unit>() {

    override suspend fun run(request: EmptyRequest): Response<Unit> {
        pandoraDeviceSessionStorage.clearSession()

        // The result of clearSession is not inspected, so callers get Success unless the call
        // throws.
        return Response.Success(Unit)
    }
}
