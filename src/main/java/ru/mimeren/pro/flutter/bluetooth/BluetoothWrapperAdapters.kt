package ru.mimeren.pro.flutter.bluetooth

import kotlinx.datetime.LocalDateTime
import ru.mimeren.pro.domain.entity.device.CommandResult
import ru.mimeren.pro.domain.entity.events.DeviceEvent
import ru.mimeren.pro.domain.entity.state.status.AlarmDeviceState
import ru.mimeren.pro.domain.entity.state.status.CarState
import ru.mimeren.pro.domain.entity.state.status.Coordinates
import ru.mimeren.pro.flutter.domain.interactors.settings.alarm.CurrentAlarmSettingsStorage

/*
 * The forms in which BluetoothInteractorsWrapper (and BluetoothHistoryUseCase) call the SDK's
 * interactors, storages and entities, each joined to the member that does the work.
 */

/** `CurrentAlarmSettingsStorage.setSettingsRawData(bytes)` as the wrapper clears the cached settings. */
internal fun CurrentAlarmSettingsStorage.setSettingsRawData(data: ByteArray?) {
    settingsRawData = data
}

/** `CommandResult(commandId =, resultCode =, commandTitle =, resultTitle =)` as the wrapper builds it. */
internal fun CommandResult(commandId: Int, resultCode: Int, commandTitle: String?, resultTitle: String?) =
    CommandResult(command = commandId, resultCode = resultCode, title = commandTitle, subTitle = resultTitle)

/**
 * `DeviceEvent(time =, alarmDeviceState =, eventType = id, subEvent =, ...)` as the wrapper builds
 * an event of the unit; the unit gives one time, so it stands for both device and server time.
 */
internal fun DeviceEvent(
    id: Long,
    time: LocalDateTime,
    coordinates: Coordinates,
    deviceId: Long,
    alarmDeviceState: AlarmDeviceState,
    carState: CarState,
    eventType: Int,
    subEvent: Int,
    title: String?,
    subTitle: String?,
) = DeviceEvent(
    id = id,
    deviceTime = time,
    coordinates = coordinates,
    deviceId = deviceId,
    deviceState = alarmDeviceState,
    carState = carState,
    eventId1 = eventType,
    eventId2 = subEvent,
    title = title,
    subTitle = subTitle,
    serverTime = time,
)
