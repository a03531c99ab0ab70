package ru.mimeren.pro.domain.ineractors.settings.alarm.save

import kotlinx.coroutines.delay
import ru.melritra.common.core.exceptions.NotFoundException
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.mimeren.pro.data.network.entity.settings.ApiPutSettingsRequest
import ru.mimeren.pro.data.repository.device.DeviceRepository
import ru.mimeren.pro.data.repository.settings.SettingsRepository
import ru.mimeren.pro.mappers.settings.ApiAlarmSettingsMapper

class SaveAlarmSettingsUseCase(
    private val settingsRepository: SettingsRepository,
    private val deviceRepository: DeviceRepository
) : BaseUseCase<SaveAlarmSettingsRequest, Unit>() {
    private val apiSettingsMapper = ApiAlarmSettingsMapper()

    override suspend fun run(request: SaveAlarmSettingsRequest): Response<Unit> {
        // Read the device's settings timestamp before sending, so a later change shows the new
        // settings were applied. It is null when the device has no entry; if the lookup fails,
        // the first successful poll supplies it instead.
        var initialKnown = true
        var initialSettingTime = when (val updates = deviceRepository.updates(-1L)) {
            is Response.Success -> updates.value.time?.get(request.deviceId)?.setting
            else -> {
                initialKnown = false
                null
            }
        }

        val settings = apiSettingsMapper.transform(request.settings).apply { id = request.deviceId }
        val settingsRequest = ApiPutSettingsRequest(request.deviceId, settings)

        when (val response = settingsRepository.sendSettings(settingsRequest)) {
            is Response.Success -> Unit
            is Response.Error -> return response
        }

        // Poll the device until its settings timestamp changes
        repeat(10) {
            // Ten polls two seconds apart, so this gives up after about 20 seconds.
            delay(2000L)
            val updates = deviceRepository.updates(-1L)
            if (updates is Response.Success) {
                val currentSettingsTime = updates.value.time?.get(settingsRequest.deviceId)?.setting
                if (!initialKnown) {
                    initialSettingTime = currentSettingsTime
                    initialKnown = true
                } else if (initialSettingTime != currentSettingsTime) {
                    // Any difference counts, including null to a value.
                    return Response.Success(Unit)
                }
            }
        }
        // The timestamp never changed within the polling window.
        return Response.Error.General(NotFoundException("alarm settings"))
    }
}
