package ru.melritra.devices.domain.alarmDevice.state

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.Serializable
import ru.melritra.common.core.serialization.serializers.IsoDateSerializer
import ru.melritra.devices.domain.alarmDevice.event.DeviceEvent
import ru.melritra.devices.domain.alarmDevice.state.status.AlarmDeviceState
import ru.melritra.devices.domain.alarmDevice.state.status.CarState
import ru.mimeren.pro.domain.entity.state.status.OnlineStatus

/**
 * Состояние устройства в реальном времени
 *
 * @property deviceId идентификатор устройства
 * @property deviceOnlineStatus Статус подключения устройства к серверу (ОН/ОФФ)
 * @property deviceTime время последней выборки с устройства
 * @property serverTime время вычисления состояния из выборки устройства
 * @property isValid сигнализирует, что данные считаны верно
 */
@Serializable
data class DeviceState(
    val deviceId: Long,
    val deviceOnlineStatus: OnlineStatus,
    val carState: CarState,
    val alarmDeviceState: AlarmDeviceState,
    val lastEvent: DeviceEvent,
    @Serializable(with = IsoDateSerializer::class) val deviceTime: LocalDateTime,
    @Serializable(with = IsoDateSerializer::class) val serverTime: LocalDateTime,
    val isValid: Boolean
) {
    /**
     * Holds the default placeholder used before any sample from the device exists.
     */
    companion object {
        /**
         * One shared instance, so every getEmpty() call returns the same object. deviceId -1 and
         * isValid false mark it as no real reading. Both times are the Unix epoch,
         * 1970-01-01T00:00, converted in UTC so the value does not depend on the system time zone.
         */
        private val Empty = DeviceState(
            deviceId = -1,
            deviceOnlineStatus = OnlineStatus.OFFLINE,
            carState = CarState.Empty,
            alarmDeviceState = AlarmDeviceState.Empty,
            lastEvent = DeviceEvent.Empty,
            deviceTime = Instant.fromEpochMilliseconds(0).toLocalDateTime(TimeZone.UTC),
            serverTime = Instant.fromEpochMilliseconds(0).toLocalDateTime(TimeZone.UTC),
            isValid = false
        )

        /**
         * Состояние устройства по умолчанию
         */
        fun getEmpty() = Empty
    }
}
