package ru.mimeren.pro.flutter.domain.interactors.state

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import ru.mimeren.pro.domain.entity.device.CommandResult
import ru.mimeren.pro.domain.entity.state.DeviceState
import ru.mimeren.pro.flutter.bluetooth.BluetoothInteractorsWrapper

/*
 * The forms in which MixedStateInteractor's use cases read the Bluetooth wrapper, each joined to
 * the member that does the work.
 */

/** `bluetoothConnectorWrapper.getAlarmStatus()` as MixedAlarmStatusUseCase reads the unit's state. */
internal fun BluetoothInteractorsWrapper.getAlarmStatus(): StateFlow<DeviceState?> = alarmStatus

/** `bluetoothConnectorWrapper.getCommandResult()` as MixedDeviceCommandResultUseCase reads results. */
internal fun BluetoothInteractorsWrapper.getCommandResult(): SharedFlow<CommandResult> = commandResult
