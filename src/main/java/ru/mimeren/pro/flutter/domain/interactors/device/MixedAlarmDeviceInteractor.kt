/*
 * Builds command use cases that combine the network alarm interactor's command use case with the
 * Bluetooth wrapper. The choice between the two channels is made later, inside
 * MixedDeviceCommandUseCase.
 */
package ru.mimeren.pro.flutter.domain.interactors.device

import ru.melritra.common.core.usecase.BaseInteractor
import ru.mimeren.pro.domain.ineractors.device.AlarmDeviceInteractor
import ru.mimeren.pro.flutter.bluetooth.BluetoothInteractorsWrapper
import ru.mimeren.pro.flutter.domain.interactors.device.command.MixedDeviceCommandUseCase

class MixedAlarmDeviceInteractor(
    private val proPonAlarmDeviceInteractor: AlarmDeviceInteractor,
    private val bluetoothConnectorWrapper: BluetoothInteractorsWrapper
) : BaseInteractor() {

    /**
     * Each call builds a new use case from the network interactor's current deviceCommandUseCase
     * and the wrapper held here.
     */
    fun deviceCommandUseCase(): MixedDeviceCommandUseCase = MixedDeviceCommandUseCase(
        networkDeviceCommandUseCase = proPonAlarmDeviceInteractor.deviceCommandUseCase,
        bluetoothConnectorWrapper = bluetoothConnectorWrapper
    )

}
