/*
 * Builds the Mixed* use cases, each pairing a network use case from the alarm device interactor
 * with the shared Bluetooth wrapper so it can pick a source at run time. Every call returns a new
 * use case instance, while the two injected dependencies are shared by all of them.
 */
package ru.mimeren.pro.flutter.domain.interactors.state

import ru.melritra.common.core.usecase.BaseInteractor
import ru.mimeren.pro.domain.ineractors.device.AlarmDeviceInteractor
import ru.mimeren.pro.domain.ineractors.state.DeviceCommandResultUseCase
import ru.mimeren.pro.flutter.bluetooth.BluetoothInteractorsWrapper

class MixedStateInteractor(
    private val proPonAlarmDeviceInteractor: AlarmDeviceInteractor,
    private val bluetoothConnectorWrapper: BluetoothInteractorsWrapper
) : BaseInteractor() {
    fun stateStartListenUseCase() = MixedStateStartListenUseCase(
        networkStateStartListenUseCase = proPonAlarmDeviceInteractor.stateStartListenUseCase,
        bluetoothConnectorWrapper = bluetoothConnectorWrapper
    )

    fun alarmStatusUseCase() = MixedAlarmStatusUseCase(
        networkAlarmStatusUseCase = proPonAlarmDeviceInteractor.alarmStatusUseCase,
        bluetoothConnectorWrapper = bluetoothConnectorWrapper
    )

    fun deviceEventUseCase() = MixedDeviceEventUseCase(
        networkDeviceEventUseCase = proPonAlarmDeviceInteractor.deviceEventUseCase,
        bluetoothConnectorWrapper = bluetoothConnectorWrapper
    )

    /**
     * This call binds to the private adapter below, because a member function is chosen over a
     * class constructor of the same name; the adapter then renames the argument.
     */
    fun deviceCommandResultUseCase() = MixedDeviceCommandResultUseCase(
        networkDeviceEventUseCase = proPonAlarmDeviceInteractor.deviceCommandResultUseCase,
        bluetoothConnectorWrapper = bluetoothConnectorWrapper
    )

    /**
     * Track points get only the network use case; no Bluetooth wrapper is passed.
     */
    fun trackPointsUseCase() = MixedTrackPointsUseCase(
        networkTrackPointsUseCase = proPonAlarmDeviceInteractor.trackPointsUseCase,
    )

    /**
     * `MixedDeviceCommandResultUseCase(networkDeviceEventUseCase =, ...)` as
     * deviceCommandResultUseCase() passes the network command result use case.
     */
    private fun MixedDeviceCommandResultUseCase(
        networkDeviceEventUseCase: DeviceCommandResultUseCase,
        bluetoothConnectorWrapper: BluetoothInteractorsWrapper
    ) = ru.mimeren.pro.flutter.domain.interactors.state.MixedDeviceCommandResultUseCase(
        networkDeviceCommandResultUseCase = networkDeviceEventUseCase,
        bluetoothConnectorWrapper = bluetoothConnectorWrapper
    )
}
