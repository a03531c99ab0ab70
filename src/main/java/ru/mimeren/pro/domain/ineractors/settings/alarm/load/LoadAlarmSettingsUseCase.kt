/*
 * Loads a device's alarm settings from the settings repository, honoring the request's cache flag,
 * and maps the first matching entry to the domain type. A repository error is returned unchanged,
 * and a successful reply without alarm settings for that device becomes a not-found error.
 */
package ru.mimeren.pro.domain.ineractors.settings.alarm.load

import ru.melritra.common.core.exceptions.NotFoundException
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.mimeren.pro.data.network.entity.settings.ApiSettingsRequest
import ru.mimeren.pro.data.repository.settings.SettingsRepository
import ru.mimeren.pro.domain.entity.settings.AlarmSettings
import ru.mimeren.pro.mappers.settings.AlarmSettingsMapper

class LoadAlarmSettingsUseCase(private val settingsRepository: SettingsRepository) :
        BaseUseCase<LoadAlarmSettingsRequest, AlarmSettings>() {

    private val settingsMapper = AlarmSettingsMapper()

    override suspend fun run(request: LoadAlarmSettingsRequest): Response<AlarmSettings> {
        val response = settingsRepository.loadSettings(ApiSettingsRequest(request.deviceId), request.fromCache)

        return when (response) {
            is Response.Success -> {
                // The reply maps device ids to lists, and a missing map, missing key, empty list
                // or null alarm field each yields null here.
                val alarmSettings = response.value.device_settings
                    ?.get(request.deviceId)
                    ?.firstOrNull()
                    ?.alarm_settings
                if (alarmSettings != null) Response.Success(settingsMapper.transform(alarmSettings))
                else Response.Error.General(NotFoundException("alarm settings"))
            }
            is Response.Error -> response
        }
    }
}
