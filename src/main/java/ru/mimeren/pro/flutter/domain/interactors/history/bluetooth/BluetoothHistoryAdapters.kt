package ru.mimeren.pro.flutter.domain.interactors.history.bluetooth

import kotlinx.datetime.LocalDateTime
import ru.mimeren.pro.domain.entity.events.DeviceEvent
import ru.mimeren.pro.domain.entity.state.status.AlarmDeviceState
import ru.mimeren.pro.domain.entity.state.status.CarState
import ru.mimeren.pro.domain.entity.state.status.Coordinates

/*
 * The forms in which BluetoothHistoryUseCase builds the history's entities, each passed on to the
 * entity's own constructor.
 */

/** `Coordinates(latitude =, longitude =)` as BluetoothHistoryUseCase builds an event's place. */
internal fun Coordinates(latitude: Float, longitude: Float) = Coordinates(lat = latitude, long = longitude)

/**
 * `DeviceEvent(userId =, armState =, eventTypeId =, eventTypeText =, ...)` as BluetoothHistoryUseCase
 * builds an event of the unit's history; `userId` carries the event's device id, and the unit gives
 * one time, so it stands for both device and server time.
 */
internal fun DeviceEvent(
    id: Long,
    userId: Long,
    time: LocalDateTime,
    armState: AlarmDeviceState,
    carState: CarState,
    eventTypeId: Int,
    eventSubId: Int,
    coordinates: Coordinates,
    eventTypeText: String?,
    eventSubText: String?,
) = DeviceEvent(
    id = id,
    deviceTime = time,
    coordinates = coordinates,
    deviceId = userId,
    deviceState = armState,
    carState = carState,
    eventId1 = eventTypeId,
    eventId2 = eventSubId,
    title = eventTypeText,
    subTitle = eventSubText,
    serverTime = time,
)
