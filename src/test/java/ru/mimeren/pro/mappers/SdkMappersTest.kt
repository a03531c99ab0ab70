/*
 * Checks the SDK's mappers on JSON decoded with the app's own parser. It covers an API alarm
 * status becoming a device state, feed items becoming events, and alarm settings going into domain
 * settings and back. Each test decodes a literal payload through the serializers, maps it, and
 * asserts the fields the mapping derives: bits, coordinates, times and schedules. The settings
 * test also maps the result back and compares both as JSON, so any field lost or altered on the
 * way shows up.
 */
package ru.mimeren.pro.mappers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.Test
import ru.mimeren.pro.data.network.entity.lenta.ApiLentaResponse
import ru.mimeren.pro.data.network.entity.settings.ApiAlarmSettings
import ru.mimeren.pro.data.network.entity.updates.ApiAlarmStatus
import ru.mimeren.pro.di.JsonProvider
import ru.mimeren.pro.domain.entity.events.EventType
import ru.mimeren.pro.domain.entity.events.ServiceEvent
import ru.mimeren.pro.domain.entity.events.TrackEvent
import ru.mimeren.pro.domain.entity.settings.DayOfWeek
import ru.mimeren.pro.domain.entity.settings.NotificationSettingsType
import ru.mimeren.pro.domain.entity.state.status.AlarmZoneStatus
import ru.mimeren.pro.domain.entity.state.status.EngineStatus
import ru.mimeren.pro.domain.entity.state.status.OnlineStatus
import ru.mimeren.pro.domain.entity.state.status.SecurityStatus
import ru.mimeren.pro.mappers.device.DeviceStateMapper
import ru.mimeren.pro.mappers.lenta.EventMapper
import ru.mimeren.pro.mappers.settings.AlarmSettingsMapper
import ru.mimeren.pro.mappers.settings.ApiAlarmSettingsMapper

class SdkMappersTest {
    /**
     * One shared parser from JsonProvider, so every payload here is decoded the way the SDK
     * decodes it.
     */
    private val json = JsonProvider.jsonParser

    @Test
    fun aStatusFromTheApiBecomesTheDeviceStateItsBitsAndSimsDescribe() {
        // bits 0 and 30 (armed, active part armed), 2 (engine), 21 (front left door)
        val bits = (1L shl 0) or (1L shl 30) or (1L shl 2) or (1L shl 21)
        val status = json.decodeFromString(ApiAlarmStatus.serializer(), """{"dev_id":7,"bit_state_1":$bits,"online_mode":1,
            "active_sim":1,"phone":"+100","balance":{"value":5.5,"cur":"EUR"},"phone1":"+200","balance1":{"value":1,"cur":"RUB"}}""")
        val state = DeviceStateMapper().transform(status)
        assertEquals(7L, state.deviceId)
        assertEquals(OnlineStatus.ONLINE, state.deviceOnlineStatus)
        assertEquals(SecurityStatus.ACTIVE_ARMED, state.alarmDeviceState.securityStatus)
        assertEquals(EngineStatus.START, state.carState.engineState.engineStatus)
        assertEquals(AlarmZoneStatus.OPEN, state.carState.frontLeftDoor)
        assertEquals(AlarmZoneStatus.OFF, state.carState.frontRightDoor)
        // Both phones become SIM cards in order, and active_sim 1 marks the second one as current.
        assertEquals(listOf("+100" to false, "+200" to true), state.alarmDeviceState.gsm.simCards.map { it.simNumber to it.isCurrent })
        assertEquals("EUR", state.alarmDeviceState.gsm.simCards[0].currency)
    }

    @Test
    fun feedItemsBecomeServiceAndTrackEventsAndUnknownKindsAreDropped() {
        val feed = json.decodeFromString(ApiLentaResponse.serializer(), """{"lenta":[
            {"type":1,"time":100,"obj":{"id":1,"dev_id":7,"type":14,"values":{"event":3,"x":55750000,"y":37500000}}},
            {"type":2,"time":200,"obj":{"id":2,"dev_id":7,"start":10,"end":70,"start_x":55000000,"start_y":37000000,"closed":0}},
            {"type":9,"time":300,"obj":{"id":3}}]}""")
        val events = feed.lenta!!.map { EventMapper().transform(it) }
        val service = events[0] as ServiceEvent
        assertEquals(EventType.EXTENDED_SERVICE_EVENT, service.eventType)
        assertEquals(3, service.extendTypeId)
        // 55750000 divided by a million gives 55.75; the tolerance allows for float rounding.
        assertEquals(55.75f, service.coordinates!!.lat!!, 1e-4f)
        val track = events[1] as TrackEvent
        assertEquals(55f, track.startCoordinates!!.lat!!, 1e-4f)
        // The start of 10 and the end of 70 are split into minute and second: 10 becomes 0:10 and
        // 70 becomes 1:10.
        assertEquals(listOf(0 to 10, 1 to 10), listOf(track.start, track.end).map { it.minute to it.second })
        assertEquals(false, track.closed)
        // The type-9 item maps to null rather than throwing, so the list still has three entries.
        assertNull(events[2])
    }

    @Test
    fun alarmSettingsFromTheApiComeBackUnchangedAfterAnEdit() {
        val api = json.decodeFromString(ApiAlarmSettings.serializer(), """{"trans_alarm_event":1,"trans_auto_gsm":0,
            "trans_rouming":1,"trans_auto_time":30,"utc_offset":180,"save_mode_time":5,"sensor_ext_level1":2,"sensor_ext_level2":3,
            "sensor_hit_level1":4,"sensor_hit_level2":5,"sensor_incline":6,"sensor_move":7,"engine_heating_start":1,
            "dont_stop_heater":0,"engine_heating_temp_value":-10,"engine_ignore_heating_plus_value":5,"engine_heating_time_value":20,
            "enstart_enable":1,"enstart_day0":1,"enstart_day0_time1":450,"engine_start_period":4,"engine_start_by_period":1,
            "enstart_day11":1,"enstart_day1_time1":375,"enstart_day12":0,"enstart_day1_time2":1200,"engine_start_voltage":1,
            "engine_start_voltage_value":11.5,"engine_start_temp":1,"engine_start_temp_value":-20,"engine_stop_time_value":15,
            "engine_stop_temp":0,"engine_stop_temp_value":60,"engine_consider_fuel":1,"phone_1":"+100","phone_1_events":35}""")
        val settings = AlarmSettingsMapper().transform(api)
        val monday = settings.autostartSettings!!.weeklySchedule!!.single { it.dayOfWeek == DayOfWeek.MONDAY }
        // Monday takes the enstart_day1 fields. Its first time, 375, is 6 × 60 + 15, so minutes
        // since midnight become 6:15.
        assertEquals(6 to 15, monday.autostartTimes[0].let { it.hours to it.minutes })
        // 35 = bits 0, 1 and 5: alarm by call and SMS, engine start by SMS
        val mainPhone = settings.phoneNotificationSettings!!.first()
        assertEquals(listOf(NotificationSettingsType.ALARM), mainPhone.call)
        assertEquals(listOf(NotificationSettingsType.ALARM, NotificationSettingsType.ENGINE_START), mainPhone.sms)

        val back = ApiAlarmSettingsMapper().transform(settings)
        val sent = json.encodeToJsonElement(ApiAlarmSettings.serializer(), back).jsonObject
        val received = json.encodeToJsonElement(ApiAlarmSettings.serializer(), api).jsonObject
        // Every field the API sent must come back with the same value; the fields the mapper adds
        // are filtered out first.
        assertEquals(received, JsonObject(sent.filterKeys { it in received }))
        // what the API left out (the other days and phones) goes back switched off
        assertEquals(setOf("0"), sent.filterKeys { it !in received }.values.map { it.toString() }.toSet())
    }
}
