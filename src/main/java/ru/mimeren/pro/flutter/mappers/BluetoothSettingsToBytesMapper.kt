/*
 * Serializes an AlarmSettings object into a settings byte buffer for Bluetooth by overwriting
 * fixed offsets in the raw array given to the constructor. transform edits that array in place and
 * returns it. Bytes it never touches keep their earlier contents, and a second call writes over
 * the first. Flag bytes are read, adjusted bit by bit through setOrRemoveBit and stored back, so
 * each flag step keeps the bits written by the steps before it. A missing settings group writes
 * zero values and passes false for its flags.
 */
package ru.mimeren.pro.flutter.mappers

import ru.melritra.common.data.mappers.Mapper
import ru.mimeren.pro.domain.entity.settings.AlarmSettings
import ru.mimeren.pro.utils.setOrRemoveBit

/**
 * Holds the buffer that transform writes into. It must have at least 752 bytes for the sensor
 * levels and, with n weekly days, at least 996 + 4n bytes (1024 for seven days), or an index
 * exception is thrown.
 */
class BluetoothSettingsToBytesMapper(
    private val settingsRawData: ByteArray
) : Mapper<AlarmSettings, ByteArray> {
    override fun transform(settings: AlarmSettings): ByteArray {
        // Inside with, this is the raw array itself, so every indexed assignment below edits the
        // constructor's buffer.
        return with(settingsRawData) {
            // toByte keeps only the low 8 bits, so a level of 200 is stored as the bit pattern
            // 0xC8 (read back as -56 when signed) and 300 wraps to 44.
            this[SHOCK_SENSOR_WARNING_LEVEL_POSITION] = (settings.sensorsSettings?.shockSensor?.warningLevel ?: 0).toByte()
            this[SHOCK_SENSOR_ALARM_LEVEL_POSITION] = (settings.sensorsSettings?.shockSensor?.mainLevel ?: 0).toByte()
            this[MOVING_SENSOR_LEVEL_POSITION] = (settings.sensorsSettings?.movingSensorLevel ?: 0).toByte()
            this[TILT_SENSOR_ALARM_LEVEL_POSITION] = (settings.sensorsSettings?.tiltSensorLevel ?: 0).toByte()
            this[EXT_SENSOR_WARNING_LEVEL_POSITION] = (settings.sensorsSettings?.extSensor?.warningLevel ?: 0).toByte()
            this[EXT_SENSOR_ALARM_LEVEL_POSITION] = (settings.sensorsSettings?.extSensor?.mainLevel ?: 0).toByte()
            // Byte 15 packs two preheater flags, bit 0 for enabled and bit 7 for dontStop. The
            // other bits of the byte are carried over because its old value is the starting point.
            this[FIFTEENTH_BYTE_POSITION].toInt()
                .setOrRemoveBit(
                    position = 0,
                    enable = settings.preheaterSettings?.enabled == true
                )
                .setOrRemoveBit(
                    position = 7,
                    enable = settings.preheaterSettings?.dontStop == true
                )
                .also { this[FIFTEENTH_BYTE_POSITION] = it.toByte() }
            this[START_WEBASTO_TEMPERATURE_POSITION] = (settings.preheaterSettings?.enableTemp ?: 0).toByte()
            this[STOP_WEBASTO_TEMPERATURE_POSITION] = (settings.preheaterSettings?.disableTemp ?: 0).toByte()
            this[STOP_WEBASTO_TIME_POSITION] = (settings.preheaterSettings?.workingTimeInMinutes ?: 0).toByte()

            // Byte 0 is a whole-byte autostart switch holding 1 or 0, unlike the bit flags in byte
            // 1.
            this[ENABLE_AUTO_START_POSITION] = if (settings.autostartSettings?.enabled == true) 1.toByte() else 0.toByte()
            // The daily start time is stored minutes first at byte 2 and hours at byte 3, so 07:30
            // gives 30 then 7.
            this[EVERY_DAY_POSITION] = (settings.autostartSettings?.dailyTime?.minutes ?: 0).toByte()
            this[EVERY_DAY_POSITION + 1] = (settings.autostartSettings?.dailyTime?.hours ?: 0).toByte()

            // Byte 1 is a bit field shared by several autostart conditions: bit 0 daily time, bit
            // 1 start voltage, bit 2 stop temperature, bit 3 start temperature and bit 4 periodic
            // start. Each block re-reads the byte from the array, so bits set here survive the
            // later blocks.
            this[FIRST_BYTE_POSITION].toInt()
                .setOrRemoveBit(
                    position = 0,
                    enable = settings.autostartSettings?.dailyTime?.enabled == true
                ).setOrRemoveBit(
                    position = 4,
                    enable = settings.autostartSettings?.periodicallyEnabled == true
                ).also { this[FIRST_BYTE_POSITION] = it.toByte() }
            this[BETWEEN_STARTS_TIME_POSITION] = (settings.autostartSettings?.periodicallyTimeInHours ?: 0).toByte()

            this[FIRST_BYTE_POSITION].toInt()
                .setOrRemoveBit(
                    position = 1,
                    enable = settings.autostartSettings?.startVoltageEnabled == true
                ).also {
                    this[FIRST_BYTE_POSITION] = it.toByte()
                }
            // Voltage is sent in tenths of a volt in one byte: 12.5 times 10 gives 125, and toInt
            // drops any further fraction, so 12.57 also becomes 125.
            this[START_ENGINE_VOLTAGE_POSITION] = ((settings.autostartSettings?.startVoltageValue ?: 0f) * 10f).toInt().toByte()

            this[FIRST_BYTE_POSITION].toInt()
                .setOrRemoveBit(
                    position = 3,
                    enable = settings.autostartSettings?.startTempEnabled == true
                ).also {
                    this[FIRST_BYTE_POSITION] = it.toByte()
                }
            this[START_ENGINE_TEMPERATURE_POSITION] = (settings.autostartSettings?.startTempValue ?: 0).toByte()

            this[FIRST_BYTE_POSITION].toInt()
                .setOrRemoveBit(
                    position = 2,
                    enable = settings.autostartSettings?.stopTempEnabled == true
                ).also {
                    this[FIRST_BYTE_POSITION] = it.toByte()
                }
            this[STOP_ENGINE_TEMPERATURE_POSITION] = (settings.autostartSettings?.stopTempValue ?: 0).toByte()
            this[ENGINE_STOP_TIME_POSITION] = (settings.autostartSettings?.stopTimeInMinutes ?: 0).toByte()

            // Bit 6 of byte 8 carries considerFuel, and the rest of byte 8 stays as the raw data
            // had it.
            this[EIGHT_BYTE_POSITION].toInt()
                .setOrRemoveBit(
                    position = 6,
                    enable = settings.autostartSettings?.considerFuel == true
                ).also {
                    this[EIGHT_BYTE_POSITION] = it.toByte()
                }

            // Each day takes 4 bytes: two (minutes, hours with enabled flag in bit 7) pairs
            settings.autostartSettings?.weeklySchedule?.forEachIndexed { index, it ->
                val firstPosition = SETTING_DAYS_POSITION + index * 4
                // Day index i starts at 996 + 4i. For index 2, the first slot is bytes 1004 and
                // 1005 and the second slot is bytes 1006 and 1007.
                val secondPosition = firstPosition + 2
                // An empty schedule writes nothing for that day, so its four bytes keep their
                // previous values. Only the first two entries of a schedule are used.
                if (it.schedule.isNotEmpty()) {
                    val hours = it.schedule[0].hours
                    val minutes = it.schedule[0].minutes
                    // With the enabled flag in bit 7, 8 hours enabled becomes 136 (0x88), stored
                    // as the byte -120.
                    val first =
                        hours.setOrRemoveBit(
                            position = 7, enable = it.schedule[0].enabled
                        )
                    this[firstPosition] = minutes.toByte()
                    this[1 + firstPosition] = first.toByte()
                }
                if (it.schedule.size > 1) {
                    val hours = it.schedule[1].hours
                    val minutes = it.schedule[1].minutes
                    val first =
                        hours.setOrRemoveBit(
                            position = 7, enable = it.schedule[1].enabled
                        )
                    this[secondPosition] = minutes.toByte()
                    this[1 + secondPosition] = first.toByte()
                }
            }
            // Returns the same array instance that was passed to the constructor.
            this
        }
    }

    /**
     * Offsets into the settings buffer. Byte 5 and bytes 11 to 14 are not written by transform and
     * keep whatever the raw data held.
     */
    companion object {
        const val ENABLE_AUTO_START_POSITION = 0
        const val FIRST_BYTE_POSITION = 1
        const val EVERY_DAY_POSITION = 2
        const val EIGHT_BYTE_POSITION = 8
        const val START_ENGINE_TEMPERATURE_POSITION = 9
        const val STOP_ENGINE_TEMPERATURE_POSITION = 10
        const val BETWEEN_STARTS_TIME_POSITION = 6
        const val ENGINE_STOP_TIME_POSITION = 7
        const val START_ENGINE_VOLTAGE_POSITION = 4
        const val SETTING_DAYS_POSITION = 996
        const val SHOCK_SENSOR_WARNING_LEVEL_POSITION = 746
        const val SHOCK_SENSOR_ALARM_LEVEL_POSITION = 747
        const val MOVING_SENSOR_LEVEL_POSITION = 748
        const val TILT_SENSOR_ALARM_LEVEL_POSITION = 749
        const val EXT_SENSOR_WARNING_LEVEL_POSITION = 750
        const val EXT_SENSOR_ALARM_LEVEL_POSITION = 751
        const val FIFTEENTH_BYTE_POSITION = 15
        const val START_WEBASTO_TEMPERATURE_POSITION = 16
        const val STOP_WEBASTO_TEMPERATURE_POSITION = 17
        const val STOP_WEBASTO_TIME_POSITION = 18
    }
}
