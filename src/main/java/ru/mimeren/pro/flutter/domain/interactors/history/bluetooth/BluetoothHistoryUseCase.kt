/*
 * Turns the Bluetooth alarm device's event history stream into DeviceEvent responses. run first
 * works out a language and loads the event strings for it, before it builds the returned flow.
 * Each upstream item is then either passed on as an error or mapped through the device-state
 * mapper into a DeviceEvent with localized titles.
 */
package ru.mimeren.pro.flutter.domain.interactors.history.bluetooth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseFlowableUseCase
import ru.melritra.common.core.usecase.BaseFlowableUseCaseWithoutParameters
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.interactors.alarmDeviceInteractor.AlarmDeviceInteractor
import ru.mimeren.pro.currentLanguage
import ru.mimeren.pro.domain.entity.events.DeviceEvent
import ru.mimeren.pro.domain.entity.state.status.Coordinates
import ru.mimeren.pro.domain.ineractors.resources.ResourcesInteractor
import ru.mimeren.pro.domain.ineractors.user.UserInteractor
import ru.mimeren.pro.flutter.mappers.DeviceStateFromAlarmDeviceStateMapper

class BluetoothHistoryUseCase(
    private val bluetoothAlarmDeviceInteractor: AlarmDeviceInteractor,
    private val resourcesInteractor: ResourcesInteractor,
    private val userInteractor: UserInteractor,
) : BaseFlowableUseCaseWithoutParameters<DeviceEvent>() {

    /**
     * One mapper per use case instance, reused for every event that its flows emit.
     */
    private val _deviceStateFromAlarmDeviceStateMapper = DeviceStateFromAlarmDeviceStateMapper()

    override suspend fun run(request: EmptyRequest): Flow<Response<DeviceEvent>> {

        // Falls back to the app language when the user's language can't be loaded
        val currentLang = (userInteractor.currentLangUseCase.execute() as? Response.Success)?.value as String? ?: currentLanguage

        // Fetched once per run call, so every event in the returned flow is labelled from this
        // same map.
        val strings: Map<String, String> = resourcesInteractor.stringsRepository.loadEventsStringsFromServer(currentLang)

        return flow {
            // The upstream history flow is collected only when the returned flow is collected, and
            // each upstream item yields at most one emission.
            bluetoothAlarmDeviceInteractor.getEventsHistoryFlowUseCase.execute().collect {
                // Errors pass through unchanged, and items that are neither Error nor Success emit
                // nothing.
                if (it is Response.Error){
                    emit(it)
                }
                if (it is Response.Success) {
                    val deviceOutLine = it.value

                    val state = _deviceStateFromAlarmDeviceStateMapper.transform(deviceOutLine)

                    // Ids, time and coordinates come from lastEvent, userId is filled from
                    // lastEvent.deviceId, and arm and car states come from the mapped state.
                    // Titles use keys such as event_5_title and event_5_2_title for type 5,
                    // sub-event 2, and a missing key leaves that text null.
                    val event = DeviceEvent(
                        id = deviceOutLine.lastEvent.id,
                        userId = deviceOutLine.lastEvent.deviceId,
                        time = deviceOutLine.lastEvent.time,
                        armState = state.alarmDeviceState,
                        carState = state.carState,
                        eventTypeId = deviceOutLine.lastEvent.event.eventType.id,
                        eventSubId = deviceOutLine.lastEvent.event.subEvent,
                        coordinates = Coordinates(
                            latitude = deviceOutLine.lastEvent.latitude,
                            longitude = deviceOutLine.lastEvent.longitude,
                        ),
                        eventTypeText = strings["event_${deviceOutLine.lastEvent.event.eventType.id}_title"],
                        eventSubText = strings["event_${deviceOutLine.lastEvent.event.eventType.id}_${deviceOutLine.lastEvent.event.subEvent}_title"],
                    )

                    // Wrapped as Success so consumers handle it the same way as the upstream
                    // responses.
                    emit(Response.Success(event))
                }
            }
        }
    }
}
