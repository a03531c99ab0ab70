/*
 * Serves device alarm status from either the network use case or the Bluetooth wrapper, choosing
 * by CurrentStateSourceTypeStorage.type. Each branch is a cold flow that writes values into
 * FlutterPOnSDK.currentDeviceState before passing them downstream, so the shared state is updated
 * before a collector sees the same value.
 */
package ru.mimeren.pro.flutter.domain.interactors.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseFlowableUseCase
import ru.melritra.common.core.usecase.EmptyRequest
import ru.mimeren.pro.domain.entity.state.DeviceState
import ru.mimeren.pro.domain.ineractors.state.AlarmStatusUseCase
import ru.mimeren.pro.flutter.FlutterPOnSDK
import ru.mimeren.pro.flutter.bluetooth.BluetoothInteractorsWrapper
import ru.mimeren.pro.flutter.storage.CurrentStateSourceTypeStorage

class MixedAlarmStatusUseCase(
    private val networkAlarmStatusUseCase: AlarmStatusUseCase,
    private val bluetoothConnectorWrapper: BluetoothInteractorsWrapper
) : BaseFlowableUseCase<EmptyRequest, DeviceState>() {

    /**
     * The source type is read once, when run is called, so changing it afterwards does not switch
     * a flow already returned.
     */
    override suspend fun run(request: EmptyRequest): Flow<Response<DeviceState>> {
        return when (CurrentStateSourceTypeStorage.type) {
            StateSourceType.NETWORK -> flow {
                networkAlarmStatusUseCase.execute(EmptyRequest()).collect {
                    // Only successful responses update shared state; other responses are forwarded
                    // without touching it.
                    if (it is Response.Success) {
                        FlutterPOnSDK.currentDeviceState.emit(it.value)
                    }
                    emit(it)
                }
            }
            StateSourceType.BLUETOOTH -> flow {
                bluetoothConnectorWrapper.getAlarmStatus().collect {
                    // Each Bluetooth value, null included, is written to shared state, but a null
                    // produces no Response for the collector.
                    FlutterPOnSDK.currentDeviceState.emit(it)
                    if (it != null)
                        emit(Response.Success(it))
                }
            }
        }
    }
}
