/*
 * Holds a serializable snapshot of one device: its online status, car and alarm state, and both
 * the device's and the server's clock readings. A shared Empty instance supplies default values.
 */
package ru.mimeren.pro.domain.entity.state

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.Serializable
import ru.melritra.common.core.serialization.serializers.IsoDateSerializer
import ru.mimeren.pro.domain.entity.state.status.AlarmDeviceState
import ru.mimeren.pro.domain.entity.state.status.CarState
import ru.mimeren.pro.domain.entity.state.status.OnlineStatus

/**
 * Both timestamps are serialized through IsoDateSerializer rather than the default LocalDateTime
 * encoding.
 */
@Serializable
data class DeviceState(
    val deviceId: Long,
    val deviceOnlineStatus: OnlineStatus,
    val carState: CarState,
    val alarmDeviceState: AlarmDeviceState,
    @Serializable(with = IsoDateSerializer::class)
    val deviceTime: LocalDateTime,
    @Serializable(with = IsoDateSerializer::class)
    val serverTime: LocalDateTime
) {
    companion object {
        /**
         * Uses deviceId -1 and epoch millisecond 0 in UTC, 1970-01-01T00:00, for both times.
         */
        val Empty = DeviceState(
            -1,
            OnlineStatus.OFFLINE,
            CarState.Empty,
            AlarmDeviceState.Empty,
            Instant.fromEpochMilliseconds(0).toLocalDateTime(TimeZone.UTC),
            Instant.fromEpochMilliseconds(0).toLocalDateTime(TimeZone.UTC)
        )
    }
}
