package ru.mimeren.pro.flutter.domain.interactors.device

import ru.mimeren.pro.domain.ineractors.device.AlarmDeviceInteractor
import ru.mimeren.pro.domain.ineractors.device.command.DeviceCommandUseCase

/** `proPonAlarmDeviceInteractor.deviceCommandUseCase` as MixedAlarmDeviceInteractor reads it. */
internal val AlarmDeviceInteractor.deviceCommandUseCase: DeviceCommandUseCase
    get() = getDeviceCommandUseCase()
