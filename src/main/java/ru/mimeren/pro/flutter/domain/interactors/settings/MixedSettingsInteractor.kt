/*
 * Builds alarm-settings load and save use cases that pick between the network settings interactor
 * and a Bluetooth alarm device each time they run. Each call creates a new use case from the
 * network use case held by proSettingsInteractor and the shared Bluetooth interactor.
 */
package ru.mimeren.pro.flutter.domain.interactors.settings

import ru.melritra.common.core.usecase.BaseInteractor
import ru.melritra.devices.interactors.alarmDeviceInteractor.AlarmDeviceInteractor
import ru.mimeren.pro.domain.ineractors.settings.SettingsInteractor
import ru.mimeren.pro.flutter.domain.interactors.settings.alarm.load.MixedLoadAlarmSettingsUseCase
import ru.mimeren.pro.flutter.domain.interactors.settings.alarm.save.MixedSaveAlarmSettingsUseCase

class MixedSettingsInteractor(private val proSettingsInteractor: SettingsInteractor,
                              private val bluetoothAlarmDeviceInteractor: AlarmDeviceInteractor): BaseInteractor() {
    /**
     * A fresh instance per call, though its Bluetooth cache is the shared
     * CurrentAlarmSettingsStorage object.
     */
    fun loadAlarmSettingsUseCase() = MixedLoadAlarmSettingsUseCase(
            proSettingsInteractor.loadAlarmSettingsUseCase,
            bluetoothAlarmDeviceInteractor
    )

    fun saveAlarmSettingsUseCase() = MixedSaveAlarmSettingsUseCase(
            proSettingsInteractor.saveAlarmSettingsUseCase,
            bluetoothAlarmDeviceInteractor
    )
}
