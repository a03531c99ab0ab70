package ru.mimeren.pro.flutter.mappers

import ru.mimeren.pro.domain.entity.settings.AutostartDay
import ru.mimeren.pro.domain.entity.settings.AutostartTime
import ru.mimeren.pro.domain.entity.settings.PreheaterSettings
import ru.mimeren.pro.domain.entity.settings.SensorsLevelsSettings
import ru.mimeren.pro.utils.setOrRemoveBit
import ru.melritra.common.core.utils.isBitSet as isByteBitSet

/*
 * The forms in which the Bluetooth settings mappers build and read the settings entities, each
 * joined to the entity's own members.
 */

/** `byte.isBitSet(n)` as BluetoothSettingsBytesToSettingsMapper reads a flag byte. */
internal fun Byte.isBitSet(bitNumber: Int): Boolean = isByteBitSet(bitNumber)

/** `setOrRemoveBit(position =, enable =)` as BluetoothSettingsToBytesMapper passes it. */
internal fun Int.setOrRemoveBit(position: Int, enable: Boolean): Int =
    setOrRemoveBit(position = position, setBit = enable)

/** `SensorsLevelsSettings(byte, byte)` as BluetoothSettingsBytesToSettingsMapper reads the levels. */
internal fun SensorsLevelsSettings(warningLevel: Byte, mainLevel: Byte) =
    SensorsLevelsSettings(warningLevel = warningLevel.toInt(), mainLevel = mainLevel.toInt())

/** `PreheaterSettings(isWebastoEnabled =, ...)` as BluetoothSettingsBytesToSettingsMapper builds it. */
internal fun PreheaterSettings(
    isWebastoEnabled: Boolean,
    isManualWebasto: Boolean,
    webastoStartTemperature: Int,
    webastoStopTemperature: Int,
    webastoStopTime: Int,
) = PreheaterSettings(
    enabled = isWebastoEnabled,
    dontStop = isManualWebasto,
    enableTemp = webastoStartTemperature,
    disableTemp = webastoStopTemperature,
    workingTimeInMinutes = webastoStopTime,
)

/** `AutostartTime(occur =, stopEngine =, checkEngineTime =)`: day-slot flag, hour and minute. */
internal fun AutostartTime(occur: Boolean, stopEngine: Int, checkEngineTime: Int) =
    AutostartTime(isEnabled = occur, hours = stopEngine, minutes = checkEngineTime)

/** `day.schedule` as BluetoothSettingsToBytesMapper reads a day's autostart times. */
internal val AutostartDay.schedule: List<AutostartTime> get() = autostartTimes

/** `time.enabled` as BluetoothSettingsToBytesMapper reads an autostart time's flag. */
internal val AutostartTime.enabled: Boolean get() = isEnabled
