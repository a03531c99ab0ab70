package ru.melritra.devices.domain.alarmDevice.state.status

/**
 * Each TRIGGERED/ZONE_OFF pair differs only in whether the armed zone is currently in alarm.
 */
enum class SensorStatus {
    /** Зона не взята на охрану в текущем режиме/разделе */
    DISABLED,

    /** Зона взята на охрану, в тревоге */
    ALARM_TRIGGERED,

    /** Зона взята на охрану, не в тревоге */
    ALARM_ZONE_OFF,

    /** Зона взята под охрану с возможностью снятия (входная/выходная зона) */
    WARNING_TRIGGERED,

    /** Зона взята под охрану с возможностью снятия (входная/выходная зона), не в тревоге */
    WARNING_ZONE_OFF,
}
