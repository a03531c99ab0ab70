package ru.mimeren.pro.flutter.domain.interactors.state

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import ru.mimeren.pro.domain.entity.device.CommandResult
import ru.mimeren.pro.domain.entity.state.DeviceState
import ru.mimeren.pro.domain.ineractors.device.AlarmDeviceInteractor
import ru.mimeren.pro.domain.ineractors.state.AlarmStatusUseCase
import ru.mimeren.pro.domain.ineractors.state.DeviceCommandResultUseCase
import ru.mimeren.pro.domain.ineractors.state.DeviceEventUseCase
import ru.mimeren.pro.domain.ineractors.state.StateStartListenUseCase
import ru.mimeren.pro.domain.ineractors.state.TrackPointsUseCase
import ru.mimeren.pro.flutter.bluetooth.BluetoothInteractorsWrapper

/*
 * The forms in which MixedStateInteractor and its use cases read the SDK's network interactor and
 * the Bluetooth wrapper, each joined to the member that does the work.
 */

/** `proPonAlarmDeviceInteractor.stateStartListenUseCase` as MixedStateInteractor reads it. */
internal val AlarmDeviceInteractor.stateStartListenUseCase: StateStartListenUseCase
    get() = getStateStartListenUseCase()

/** `proPonAlarmDeviceInteractor.alarmStatusUseCase` as MixedStateInteractor reads it. */
internal val AlarmDeviceInteractor.alarmStatusUseCase: AlarmStatusUseCase
    get() = getAlarmStatusUseCase()

/** `proPonAlarmDeviceInteractor.deviceEventUseCase` as MixedStateInteractor reads it. */
internal val AlarmDeviceInteractor.deviceEventUseCase: DeviceEventUseCase
    get() = getDeviceEventUseCase()

/** `proPonAlarmDeviceInteractor.deviceCommandResultUseCase` as MixedStateInteractor reads it. */
internal val AlarmDeviceInteractor.deviceCommandResultUseCase: DeviceCommandResultUseCase
    get() = getDeviceCommandResultUseCase()

/** `proPonAlarmDeviceInteractor.trackPointsUseCase` as MixedStateInteractor reads it. */
internal val AlarmDeviceInteractor.trackPointsUseCase: TrackPointsUseCase
    get() = getTrackPointsUseCase()

/** `bluetoothConnectorWrapper.getAlarmStatus()` as MixedAlarmStatusUseCase reads the unit's state. */
internal fun BluetoothInteractorsWrapper.getAlarmStatus(): StateFlow<DeviceState?> = alarmStatus

/** `bluetoothConnectorWrapper.getCommandResult()` as MixedDeviceCommandResultUseCase reads results. */
internal fun BluetoothInteractorsWrapper.getCommandResult(): SharedFlow<CommandResult> = commandResult
