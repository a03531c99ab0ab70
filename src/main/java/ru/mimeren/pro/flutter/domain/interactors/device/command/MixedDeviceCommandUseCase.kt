/*
 * Sends a device command through whichever channel CurrentStateSourceTypeStorage names when run is
 * called. Because the type is read on every call, switching the source changes the path of later
 * commands. The Bluetooth path gets only the command code, while the network path builds a
 * DeviceCommandRequest.
 */
package ru.mimeren.pro.flutter.domain.interactors.device.command

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.mimeren.pro.domain.ineractors.device.command.DeviceCommandRequest
import ru.mimeren.pro.domain.ineractors.device.command.DeviceCommandUseCase
import ru.mimeren.pro.flutter.bluetooth.BluetoothInteractorsWrapper
import ru.mimeren.pro.flutter.domain.interactors.state.StateSourceType
import ru.mimeren.pro.flutter.storage.CurrentStateSourceTypeStorage

class MixedDeviceCommandUseCase(
    private val networkDeviceCommandUseCase: DeviceCommandUseCase,
    private val bluetoothConnectorWrapper: BluetoothInteractorsWrapper
) : BaseUseCase<MixedDeviceCommandRequest, Unit>() {

    override suspend fun run(request: MixedDeviceCommandRequest): Response<Unit> =
        when (CurrentStateSourceTypeStorage.type) {
            StateSourceType.BLUETOOTH -> {
                // Params are not passed here, so climateTemp is dropped on the Bluetooth path.
                bluetoothConnectorWrapper.sendCommand(request.commandCode)
            }

            StateSourceType.NETWORK -> {
                // The stored deviceId must be set before a network command runs, or the !! throws
                // NullPointerException.
                networkDeviceCommandUseCase.execute(
                    DeviceCommandRequest(
                        deviceId = CurrentStateSourceTypeStorage.deviceId!!,
                        commandCode = request.commandCode,
                        params = request.params?.run {
                            // Null params stay null; otherwise climateTemp is copied over and may
                            // itself be null.
                            DeviceCommandRequest.Params(climateTemp)
                        }
                    )
                )
            }
        }
}
