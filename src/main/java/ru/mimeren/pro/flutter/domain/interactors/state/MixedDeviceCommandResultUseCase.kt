/*
 * Serves command results from the network use case or the Bluetooth wrapper, choosing by
 * CurrentStateSourceTypeStorage.type. Each branch writes results into
 * FlutterPOnSDK.currentDeviceCommandResult before emitting them, so the shared value is set before
 * downstream collectors receive the same result.
 */
package ru.mimeren.pro.flutter.domain.interactors.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseFlowableUseCase
import ru.melritra.common.core.usecase.EmptyRequest
import ru.mimeren.pro.domain.entity.device.CommandResult
import ru.mimeren.pro.domain.ineractors.state.DeviceCommandResultUseCase
import ru.mimeren.pro.flutter.FlutterPOnSDK
import ru.mimeren.pro.flutter.bluetooth.BluetoothInteractorsWrapper
import ru.mimeren.pro.flutter.storage.CurrentStateSourceTypeStorage

class MixedDeviceCommandResultUseCase(
    private val networkDeviceCommandResultUseCase: DeviceCommandResultUseCase,
    private val bluetoothConnectorWrapper: BluetoothInteractorsWrapper
) : BaseFlowableUseCase<EmptyRequest, CommandResult>() {

    /**
     * The source is fixed when run is called; a later change of the stored type affects only later
     * run calls.
     */
    override suspend fun run(request: EmptyRequest): Flow<Response<CommandResult>> {
        return when (CurrentStateSourceTypeStorage.type) {
            StateSourceType.NETWORK -> flow {
                networkDeviceCommandResultUseCase.execute(EmptyRequest()).collect {
                    // Non-success network responses are passed on but never written to
                    // currentDeviceCommandResult.
                    if (it is Response.Success) {
                        FlutterPOnSDK.currentDeviceCommandResult.emit(it.value)
                    }
                    emit(it)
                }
            }
            StateSourceType.BLUETOOTH -> flow {
                bluetoothConnectorWrapper.getCommandResult().collect {
                    // Unlike the alarm status branch there is no null check: every Bluetooth
                    // result goes to shared state and becomes a Response.Success.
                    FlutterPOnSDK.currentDeviceCommandResult.emit(it)
                    emit(Response.Success(it))
                }
            }
        }
    }
}
