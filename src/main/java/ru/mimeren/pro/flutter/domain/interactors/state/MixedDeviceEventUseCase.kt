/*
 * Streams device events from the source that CurrentStateSourceTypeStorage names when run is
 * called. A network source returns the network use case's flow as is, and a Bluetooth source wraps
 * each raw event as Response.Success. The source therefore follows whatever
 * MixedStateStartListenUseCase stored last.
 */
package ru.mimeren.pro.flutter.domain.interactors.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseFlowableUseCase
import ru.melritra.common.core.usecase.EmptyRequest
import ru.mimeren.pro.domain.entity.events.DeviceEvent
import ru.mimeren.pro.domain.ineractors.state.DeviceEventUseCase
import ru.mimeren.pro.flutter.bluetooth.BluetoothInteractorsWrapper
import ru.mimeren.pro.flutter.storage.CurrentStateSourceTypeStorage

/**
 * Прослушивание событий от тс.
 */

class MixedDeviceEventUseCase(
    private val networkDeviceEventUseCase: DeviceEventUseCase,
    private val bluetoothConnectorWrapper: BluetoothInteractorsWrapper
) : BaseFlowableUseCase<EmptyRequest, DeviceEvent>(){
    override suspend fun run(request: EmptyRequest): Flow<Response<DeviceEvent>> {
        return when (CurrentStateSourceTypeStorage.type) {
            StateSourceType.NETWORK -> networkDeviceEventUseCase.execute(EmptyRequest())
            StateSourceType.BLUETOOTH -> {
                // this@run is the Bluetooth event flow; the label is needed because plain this
                // inside flow { } is the collector. Nothing is collected until the returned flow
                // is.
                bluetoothConnectorWrapper.deviceEvent
                    .run {
                        flow {
                            this@run.collect {
                                emit(Response.Success(it))
                            }
                        }
                    }
            }
        }
    }
}
