/*
 * Checks that the Bluetooth settings mappers read a 1024-byte table into settings and write it
 * back byte for byte. The writer starts from a copy of the original table and applies the settings
 * to it. So unchanged bytes come through as they were, and an edit shows in its own bytes.
 */
package ru.mimeren.pro.flutter.mappers

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.mimeren.pro.domain.entity.settings.AutostartTime
import ru.mimeren.pro.domain.entity.settings.DayOfWeek

class BluetoothSettingsMappersTest {
    /** A settings table as the unit keeps it: flags, times, levels and a weekly schedule. */
    private fun table() = ByteArray(1024).also { raw ->
        raw[0] = 1; raw[1] = 0x3F; raw[2] = 30; raw[3] = 7; raw[4] = 125; raw[6] = 4; raw[7] = 20
        raw[8] = 0x40; raw[9] = -10; raw[10] = 60; raw[15] = 0x81.toByte(); raw[16] = -5; raw[17] = 40; raw[18] = 15
        for (i in 746..751) raw[i] = (i - 745).toByte()
        // Seven 4-byte slots start at byte 996, one per day. Each slot's values differ by day, so
        // a day read from the wrong slot would fail the checks.
        repeat(7) { day ->
            val slot = 996 + day * 4
            raw[slot] = day.toByte(); raw[slot + 1] = (0x80 or (day + 1)).toByte()
            raw[slot + 2] = (30 + day).toByte(); raw[slot + 3] = (12 + day).toByte()
        }
    }

    @Test
    fun theUnitsSettingsReadAndWrittenBackGiveTheSameBytesAndAChangeLandsInItsByte() {
        val raw = table()
        val settings = BluetoothSettingsBytesToSettingsMapper().transform(raw)
        val preheater = settings.preheaterSettings!!
        assertEquals(listOf(true, true, -5, 40, 15),
            listOf(preheater.enabled, preheater.dontStop, preheater.enableTemp, preheater.disableTemp, preheater.workingTimeInMinutes))
        val tuesday = settings.autostartSettings!!.weeklySchedule!![1]
        assertEquals(DayOfWeek.from(2), tuesday.dayOfWeek)
        assertEquals(listOf(AutostartTime(true, 2, 1), AutostartTime(false, 13, 31)), tuesday.autostartTimes)
        assertEquals(12.5f, settings.autostartSettings!!.startVoltageValue!!, 0f)
        assertEquals(1, settings.sensorsSettings!!.shockSensor!!.warningLevel)

        // The writer gets a clone, so the original table stays untouched both for this comparison
        // and for the next write.
        assertArrayEquals(raw, BluetoothSettingsToBytesMapper(raw.clone()).transform(settings))

        settings.preheaterSettings = preheater.copy(enableTemp = 10, dontStop = false)
        val saved = BluetoothSettingsToBytesMapper(raw.clone()).transform(settings)
        // Turning dontStop off takes byte 15 from 0x81 to 0x01, and the enableTemp of 10 lands in
        // byte 16.
        assertEquals(listOf<Byte>(10, 0x01), listOf(saved[16], saved[15]))
        assertEquals(10, BluetoothSettingsBytesToSettingsMapper().transform(saved).preheaterSettings!!.enableTemp)
    }
}
