/*
 * Describes one serializable event reported by a device, pairing its event type and timestamp with
 * position and vehicle readings such as speed, temperatures, fuel and GSM level. The time field is
 * serialized through IsoDateSerializer, and the companion supplies a fixed Empty instance.
 */
package ru.melritra.devices.domain.alarmDevice.event

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.Serializable
import ru.melritra.common.core.serialization.serializers.IsoDateSerializer

@Serializable
data class DeviceEvent(
    val id: Long,
    val deviceId: Long,
    @Serializable(IsoDateSerializer::class)
    val time: LocalDateTime,
    val event: DeviceEventType,
    val latitude: Float,
    val longitude: Float,
    val engineRpm: Int,
    val speed: Float,
    val engineTemperature: Int,
    val cabinTemperature: Int,
    val outsideTemperature: Int,
    val fuelLevel: Int,
    val gsmLevel: Int
) {
    companion object {
        /**
         * Empty has id -1, device 0, a time of epoch millisecond 0 read in UTC, an UNKNOWN event
         * type with code 0, and every reading zeroed.
         */
        val Empty =
            DeviceEvent(
                -1L,
                0L,
                Instant.fromEpochMilliseconds(0).toLocalDateTime(TimeZone.UTC),
                DeviceEventType(
                    DeviceMainEventType.UNKNOWN,
                    0
                ),
                0f,
                0f,
                0,
                0f,
                0,
                0,
                0,
                0,
                0
            )
    }
}
