/*
 * Loads alarm settings from the source that CurrentStateSourceTypeStorage currently names. For the
 * network source it delegates to the network use case with the stored device id. For Bluetooth it
 * reads the device's raw settings bytes, caches them in CurrentAlarmSettingsStorage and maps them
 * to AlarmSettings. That cache lets a later Bluetooth save start from the device's own bytes
 * without another read.
 */
package ru.mimeren.pro.flutter.domain.interactors.settings.alarm.load

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.interactors.alarmDeviceInteractor.AlarmDeviceInteractor
import ru.mimeren.pro.domain.entity.settings.AlarmSettings
import ru.mimeren.pro.domain.ineractors.settings.alarm.load.LoadAlarmSettingsRequest
import ru.mimeren.pro.domain.ineractors.settings.alarm.load.LoadAlarmSettingsUseCase
import ru.mimeren.pro.flutter.domain.interactors.settings.alarm.CurrentAlarmSettingsStorage
import ru.mimeren.pro.flutter.domain.interactors.state.StateSourceType
import ru.mimeren.pro.flutter.mappers.BluetoothSettingsBytesToSettingsMapper
import ru.mimeren.pro.flutter.storage.CurrentStateSourceTypeStorage

class MixedLoadAlarmSettingsUseCase(private val networkLoadAlarmSettingsUseCase: LoadAlarmSettingsUseCase,
                                    private val bluetoothAlarmDeviceInteractor: AlarmDeviceInteractor): BaseUseCase<EmptyRequest, AlarmSettings>() {
    private val _mapper = BluetoothSettingsBytesToSettingsMapper()

    override suspend fun run(request: EmptyRequest): Response<AlarmSettings> {
        return when (CurrentStateSourceTypeStorage.type) {
            StateSourceType.NETWORK -> {
                // A network-mode load needs a device id stored beforehand, and a null id throws
                // here.
                val deviceId = CurrentStateSourceTypeStorage.deviceId!!

                networkLoadAlarmSettingsUseCase.execute(
                        LoadAlarmSettingsRequest(deviceId, false)
                )
            }

            StateSourceType.BLUETOOTH -> {
                val response = bluetoothAlarmDeviceInteractor.readAlarmDeviceSettingsUseCase.execute()

                when (response) {
                    is Response.Success -> {
                        val settingsRawData = (response.value).bytes
                        // Stored before mapping so a later Bluetooth save can use these bytes as
                        // its base instead of reading the device again.
                        CurrentAlarmSettingsStorage.settingsRawData = settingsRawData
                        val settings = _mapper.transform(settingsRawData)
                        Response.Success(settings)
                    }
                    is Response.Error -> {
                        // A read error is returned unchanged and leaves the cache as it was.
                        response
                    }
                }
            }
        }
    }
}
