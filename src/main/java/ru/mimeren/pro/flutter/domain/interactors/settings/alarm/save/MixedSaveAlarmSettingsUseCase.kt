/*
 * Saves alarm settings to the source that CurrentStateSourceTypeStorage names. Network mode
 * forwards the settings and the stored device id to the network save use case. Bluetooth mode
 * takes the cached or freshly read raw bytes and writes the new settings over a copy of them with
 * BluetoothSettingsToBytesMapper. It then caches the result in CurrentAlarmSettingsStorage and
 * sends it to the device through the safe-settings write.
 */
package ru.mimeren.pro.flutter.domain.interactors.settings.alarm.save

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.melritra.devices.domain.alarmDevice.settings.AlarmDeviceSettings
import ru.melritra.devices.interactors.alarmDeviceInteractor.AlarmDeviceInteractor
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.WriteAlarmDeviceSettingsRequest
import ru.mimeren.pro.domain.ineractors.settings.alarm.save.SaveAlarmSettingsRequest
import ru.mimeren.pro.domain.ineractors.settings.alarm.save.SaveAlarmSettingsUseCase
import ru.mimeren.pro.flutter.domain.interactors.settings.alarm.CurrentAlarmSettingsStorage
import ru.mimeren.pro.flutter.domain.interactors.state.StateSourceType
import ru.mimeren.pro.flutter.mappers.BluetoothSettingsToBytesMapper
import ru.mimeren.pro.flutter.storage.CurrentStateSourceTypeStorage

class MixedSaveAlarmSettingsUseCase(private val networkSaveAlarmSettingsUseCase: SaveAlarmSettingsUseCase,
                                    private val bluetoothAlarmDeviceInteractor: AlarmDeviceInteractor): BaseUseCase<MixedSaveAlarmSettingsRequest, Unit>() {
    override suspend fun run(request: MixedSaveAlarmSettingsRequest): Response<Unit> {
        return when (CurrentStateSourceTypeStorage.type) {
            StateSourceType.NETWORK -> {
                // As in loading, network mode needs a device id already stored, and a null id
                // throws.
                val deviceId = CurrentStateSourceTypeStorage.deviceId!!
                networkSaveAlarmSettingsUseCase.execute(
                    SaveAlarmSettingsRequest(request.settings, deviceId)
                )
            }

            StateSourceType.BLUETOOTH -> {
                // Use the cached raw settings, reading them from the device when none are cached
                val settingsRawData = CurrentAlarmSettingsStorage.settingsRawData ?: run {
                    // Bytes read here only serve as the base, and only the mapped result is cached
                    // below.
                    val response = bluetoothAlarmDeviceInteractor.readAlarmDeviceSettingsUseCase.execute()
                    when (response) {
                        is Response.Success -> {
                            response.value.bytes
                        }

                        else -> {
                            // A failed read returns its error to the caller.
                            return response as Response<Unit>
                        }
                    }
                }.clone()

                // The mapper gets a clone of the base bytes, so the cached array stays untouched
                // until the new array replaces it.
                val newSettingsRawData = BluetoothSettingsToBytesMapper(settingsRawData).transform(
                        request.settings)
                // The cache is updated before the write runs, so it holds the new bytes even if
                // the write then fails.
                CurrentAlarmSettingsStorage.settingsRawData = newSettingsRawData
                // The write's Response<Unit> becomes the result of this use case.
                bluetoothAlarmDeviceInteractor.writeAlarmDeviceSafeSettingsUseCase.execute(
                    WriteAlarmDeviceSettingsRequest(AlarmDeviceSettings(newSettingsRawData))
                )
            }
        }
    }
}
