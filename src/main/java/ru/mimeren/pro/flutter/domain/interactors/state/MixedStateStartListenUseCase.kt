/*
 * Starts listening to connection state changes and records the chosen source and device in
 * CurrentStateSourceTypeStorage. MixedDeviceEventUseCase later reads that storage to pick its own
 * source, so run this first to keep both on the same source.
 */
package ru.mimeren.pro.flutter.domain.interactors.state

import kotlinx.coroutines.flow.Flow
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseFlowableUseCase
import ru.mimeren.pro.domain.entity.state.status.StateConnectionState
import ru.mimeren.pro.domain.ineractors.state.StateRequest
import ru.mimeren.pro.domain.ineractors.state.StateStartListenUseCase
import ru.mimeren.pro.flutter.bluetooth.BluetoothInteractorsWrapper
import ru.mimeren.pro.flutter.storage.CurrentStateSourceTypeStorage

/**
 * Прослушивание потока изменений состояния подключения.
 */

class MixedStateStartListenUseCase(
    private val networkStateStartListenUseCase: StateStartListenUseCase,
    private val bluetoothConnectorWrapper: BluetoothInteractorsWrapper
) : BaseFlowableUseCase<MixedStateRequest, StateConnectionState>() {
    override suspend fun run(request: MixedStateRequest): Flow<Response<StateConnectionState>> {
        // These writes must come before the when below, which switches on the stored type. A later
        // call replaces all three values, including with a null deviceId or UUID.
        CurrentStateSourceTypeStorage.type = request.type
        CurrentStateSourceTypeStorage.deviceId = request.deviceId
        CurrentStateSourceTypeStorage.deviceUUID = request.deviceUUID

        return when(CurrentStateSourceTypeStorage.type) {
            // The !! relies on the request passing validate(); a NETWORK request without deviceId
            // throws NullPointerException here.
            StateSourceType.NETWORK -> networkStateStartListenUseCase.execute(StateRequest(request.deviceId!!))
            StateSourceType.BLUETOOTH -> bluetoothConnectorWrapper.startBluetoothListen(request.deviceUUID!!)
        }
    }

}
