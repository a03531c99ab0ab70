/*
 * Decodes a raw Bluetooth settings byte array into AlarmSettings by reading fixed offsets and bit
 * flags named in the companion object. A single stateless transform builds the sensor, preheater
 * and autostart sections in that order and assigns each to a fresh AlarmSettings. Single bytes
 * become Int values, signed by default and unsigned where toUByte is applied. The weekly schedule
 * is a 28-byte block starting at SETTING_DAYS_POSITION.
 */
package ru.mimeren.pro.flutter.mappers

import ru.melritra.common.data.mappers.Mapper
import ru.melritra.common.utils.isBitSet
import ru.mimeren.pro.domain.entity.settings.AlarmSettings
import ru.mimeren.pro.domain.entity.settings.AutostartDay
import ru.mimeren.pro.domain.entity.settings.AutostartSettings
import ru.mimeren.pro.domain.entity.settings.AutostartTime
import ru.mimeren.pro.domain.entity.settings.DayOfWeek
import ru.mimeren.pro.domain.entity.settings.PreheaterSettings
import ru.mimeren.pro.domain.entity.settings.SensorsLevelsSettings
import ru.mimeren.pro.domain.entity.settings.SensorsSettings
import ru.mimeren.pro.utils.setOrRemoveBit

class BluetoothSettingsBytesToSettingsMapper : Mapper<ByteArray, AlarmSettings> {
    /**
     * The highest index read is 996 + 6 * 4 + 3 = 1023, so data needs at least 1024 bytes or an
     * ArrayIndexOutOfBoundsException is thrown. AlarmSettings fields not assigned below keep their
     * defaults.
     */
    override fun transform(data: ByteArray): AlarmSettings {
        val result = AlarmSettings()
        val fifteenthByte = data[FIFTEENTH_BYTE_POSITION]
        val firstByte = data[FIRST_BYTE_POSITION]
        val eightByte = data[EIGHT_BYTE_POSITION]
        // Sensor levels are passed as raw signed bytes, while moving and tilt levels become signed
        // Ints, so a byte of 0xFF gives -1.
        val externalSensorLevel = SensorsLevelsSettings(
            data[EXT_SENSOR_WARNING_LEVEL_POSITION],
            data[EXT_SENSOR_ALARM_LEVEL_POSITION]
        )
        val shockSensorLevel = SensorsLevelsSettings(
            data[SHOCK_SENSOR_WARNING_LEVEL_POSITION],
            data[SHOCK_SENSOR_ALARM_LEVEL_POSITION]
        )
        val movingSensorLevel = data[MOVING_SENSOR_LEVEL_POSITION].toInt()
        val tiltSensorLevel = data[TILT_SENSOR_ALARM_LEVEL_POSITION].toInt()
        result.sensorsSettings = SensorsSettings(
            externalSensorLevel,
            shockSensorLevel,
            movingSensorLevel,
            tiltSensorLevel
        )
        // The constants ENABLE_AUTO_START_POSITION (0) and ENGINE_STOP_TIME_POSITION (7) act here
        // as bit numbers inside byte 15, not as offsets.
        result.preheaterSettings = PreheaterSettings(
            isWebastoEnabled = fifteenthByte.isBitSet(ENABLE_AUTO_START_POSITION),
            isManualWebasto = fifteenthByte.isBitSet(ENGINE_STOP_TIME_POSITION),
            webastoStartTemperature = data[START_WEBASTO_TEMPERATURE_POSITION].toInt(),
            webastoStopTemperature = data[STOP_WEBASTO_TEMPERATURE_POSITION].toInt(),
            webastoStopTime = data[STOP_WEBASTO_TIME_POSITION].toInt()
        )
        // Only the exact value 1 at offset 0 enables autostart. Any other nonzero byte gives
        // false.
        val autostart = data[ENABLE_AUTO_START_POSITION] == 1.toByte()
        val autostartTime =
            AutostartTime(firstByte.isBitSet(0), data[3].toInt(), data[2].toInt())
        val startByInterval = firstByte.isBitSet(4)
        val inactivityTime = data[BETWEEN_STARTS_TIME_POSITION].toInt()
        val startByTemperature = firstByte.isBitSet(3)
        val daysInWeek = mutableListOf<AutostartDay>()
        // Each day takes 4 bytes: two start times, each stored as a minute byte followed by
        // an hour byte whose bit 7 is the enabled flag.
        repeat(7) { dayOfWeek ->
            val timeBytesForDayPosition = SETTING_DAYS_POSITION + dayOfWeek * 4
            // For dayOfWeek 2 the block starts at 996 + 8 = 1004. An hour byte of 0x8A becomes 138
            // after toUByte, so bit 7 makes occur true and clearing it leaves stopEngine 10.
            // Without toUByte it would be -118.
            val whenOnOff = listOf(
                AutostartTime(
                    occur = data[timeBytesForDayPosition + 1].toUByte().toInt()
                        .isBitSet(ENGINE_STOP_TIME_POSITION),
                    stopEngine = data[timeBytesForDayPosition + 1].toUByte().toInt()
                        .setOrRemoveBit(ENGINE_STOP_TIME_POSITION, false),
                    checkEngineTime = data[timeBytesForDayPosition].toUByte().toInt()
                ),
                AutostartTime(
                    occur = data[timeBytesForDayPosition + 3].toUByte().toInt()
                        .isBitSet(ENGINE_STOP_TIME_POSITION),
                    stopEngine = data[timeBytesForDayPosition + 3].toUByte().toInt()
                        .setOrRemoveBit(ENGINE_STOP_TIME_POSITION, false),
                    checkEngineTime = data[timeBytesForDayPosition + EVERY_DAY_POSITION].toUByte().toInt()
                )
            )
            // Adding 1 to the zero-based index passes 1 to 7 to DayOfWeek.from.
            daysInWeek += AutostartDay(whenOnOff, DayOfWeek.from(dayOfWeek + 1))
        }
        val startByVoltage = firstByte.isBitSet(1)
        // The voltage is read unsigned in tenths, so a byte of 126 gives 12.6f.
        val startOnVoltageValue = data[START_ENGINE_VOLTAGE_POSITION].toUByte().toInt() / 10f
        // Temperatures stay signed, so a byte of 0xF6 gives -10.
        val startOnTemperatureValue = data[START_ENGINE_TEMPERATURE_POSITION].toInt()
        val stopByTemperature = firstByte.isBitSet(2)
        val engineStopTemperatureValue = data[STOP_ENGINE_TEMPERATURE_POSITION].toInt()
        val engineStopTime = data[ENGINE_STOP_TIME_POSITION].toInt()
        // Engine stop is enabled by bit 6 of byte 8.
        val engineStopEnabled = eightByte.isBitSet(6)
        result.autostartSettings = AutostartSettings(
            autostart,
            autostartTime,
            inactivityTime,
            startByInterval,
            daysInWeek,
            startByVoltage,
            startOnVoltageValue,
            startByTemperature,
            startOnTemperatureValue,
            engineStopTime,
            stopByTemperature,
            engineStopTemperatureValue,
            engineStopEnabled
        )

        return result
    }

    companion object {
        const val FIFTEENTH_BYTE_POSITION = 15
        const val ENABLE_AUTO_START_POSITION = 0
        const val FIRST_BYTE_POSITION = 1
        const val EVERY_DAY_POSITION = 2
        const val START_ENGINE_VOLTAGE_POSITION = 4
        const val ENGINE_STOP_TIME_POSITION = 7
        const val EIGHT_BYTE_POSITION = 8
        const val BETWEEN_STARTS_TIME_POSITION = 6
        const val START_ENGINE_TEMPERATURE_POSITION = 9
        const val STOP_ENGINE_TEMPERATURE_POSITION = 10

        const val START_WEBASTO_TEMPERATURE_POSITION = 16
        const val STOP_WEBASTO_TEMPERATURE_POSITION = 17
        const val STOP_WEBASTO_TIME_POSITION = 18

        const val EXT_SENSOR_WARNING_LEVEL_POSITION = 750
        const val EXT_SENSOR_ALARM_LEVEL_POSITION = 751
        const val SHOCK_SENSOR_WARNING_LEVEL_POSITION = 746
        const val SHOCK_SENSOR_ALARM_LEVEL_POSITION = 747

        const val MOVING_SENSOR_LEVEL_POSITION = 748
        const val TILT_SENSOR_ALARM_LEVEL_POSITION = 749

        const val SETTING_DAYS_POSITION = 996
    }
}
