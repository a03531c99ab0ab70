/*
 * Models a status snapshot decoded with kotlinx.serialization and lets it be completed from an
 * earlier snapshot. Every property is a nullable var defaulting to null, so a payload that leaves
 * a key out still decodes and simply leaves that property null. getFromLast then changes the
 * receiver in place, copying into each still-null property the value from a previous instance.
 * Applying it to each new snapshot with the one kept before therefore carries absent values
 * forward. balance, balance1 and track stay raw JsonElement trees whose shape is left to the code
 * that reads them.
 */
package ru.mimeren.pro.data.network.entity.updates

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Properties are var rather than val because getFromLast assigns them after decoding; with all
 * defaults null, an instance built with no arguments is valid and fully empty.
 */
@Serializable
data class ApiAlarmStatus(
    var id: Long?= null,
    var dev_id: Long? = null,
    var bit_state_1: Long? = null,
    var fw_climate: Long? = null,
    var online: Long? = null,
    var dtime_rec: Long? = null,
    var online_mode: Int? = null,
    var x: Float? = null,
    var y: Float? = null,
    var speed: Float? = null,
    var rot: Int? = null,
    var voltage: Float? = null,
    var fuel: Int? = null,
    var gsm_level: Int? = null,
    var out_temp: Int? = null,
    var cabin_temp: Int? = null,
    var engine_temp: Int? = null,
    var engine_rpm: Int? = null,
    var state: Long? = null,
    var engine_remains: Int? = null,
    var active_sim: Int? = null,
    var phone: String? = null,
    var phone1: String? = null,
    var balance: JsonElement? = null,
    var balance1: JsonElement? = null,
    var tanks: List<ApiTankStatus>? = null,
    var move: Int? = null,
    var evaq: Int? = null,
    var CAN_TMPS_back_left: Float? = null,
    var CAN_TMPS_back_right: Float? = null,
    var CAN_TMPS_forvard_left: Float? = null,
    var CAN_TMPS_forvard_right: Float? = null,
    var CAN_mileage_to_empty: Int? = null,
    var CAN_mileage_by_battery: Int? = null,
    var CAN_low_liquid: Boolean? = null,
    var CAN_driver_glass: Boolean? = null,
    var CAN_back_left_glass: Boolean? = null,
    var CAN_passenger_glass: Boolean? = null,
    var CAN_back_right_glass: Boolean? = null,
    var mileage: Float? = null,
    var mileage_CAN: Float? = null,
    var track: JsonElement? = null,
    var charging_connect: Boolean? = null,
    var charging_slow: Boolean? = null,
    var charging_fast: Boolean? = null,
    var ev_status_ready: Boolean? = null,
    var SOH: Float? = null,
    var SOC: Float? = null,
    var battery_temperature: Int? = null,
    var heater_power: Int? = null,
    var heater_voltage: Int? = null,
    var heater_flame: Boolean? = null,
    var heater_temperature: Int? = null,
    var heater_errors: List<Int>? = null,
    var CAN_climate: Boolean? = null,
    var CAN_climate_ac: Boolean? = null,
    var CAN_climate_steering_heat: Boolean? = null,
    var CAN_climate_glass_heat: Boolean? = null,
    var CAN_climate_evb_heat: Boolean? = null,
    var CAN_climate_defroster: Boolean? = null,
    var CAN_climate_seat_vent_lvl: Int? = null,
    var CAN_climate_seat_heat_lvl: Int? = null,
    var CAN_climate_temp: Int? = null,
    var battery_warm_up: Boolean? = null,
    var charging_start: Long? = null,
    var SOC_start: Float? = null,
)

/**
 * Fills the receiver one field at a time: a property that already holds a value, even false, 0 or
 * an empty list, is kept, and only null ones take last's value. An explicit JSON null decodes to
 * null too, so it is filled like an omitted key. Example: receiver speed=null, fuel=40 and last
 * speed=12.5, fuel=55 give speed=12.5 and fuel=40. With last null, each assignment writes null
 * into a field that was already null, so nothing changes. track is not among the filled properties
 * and keeps only what this payload held.
 */
fun ApiAlarmStatus.getFromLast(last: ApiAlarmStatus?) {
    if (id == null)
        id = last?.id

    if (dev_id == null)
        dev_id = last?.dev_id

    if (bit_state_1 == null)
        bit_state_1 = last?.bit_state_1

    if (fw_climate == null)
        fw_climate = last?.fw_climate

    if (online == null)
        online = last?.online

    // A missing timestamp inherits last's, so after merging dtime_rec may be older than the newly
    // received fields beside it.
    if (dtime_rec == null)
        dtime_rec = last?.dtime_rec

    if (online_mode == null)
        online_mode = last?.online_mode

    if (x == null)
        x = last?.x

    if (y == null)
        y = last?.y

    if (speed == null)
        speed = last?.speed

    if (rot == null)
        rot = last?.rot

    if (voltage == null)
        voltage = last?.voltage

    if (fuel == null)
        fuel = last?.fuel

    if (gsm_level == null)
        gsm_level = last?.gsm_level

    if (out_temp == null)
        out_temp = last?.out_temp

    if (cabin_temp == null)
        cabin_temp = last?.cabin_temp

    if (engine_temp == null)
        engine_temp = last?.engine_temp

    if (engine_rpm == null)
        engine_rpm = last?.engine_rpm

    if (state == null)
        state = last?.state

    if (engine_remains == null)
        engine_remains = last?.engine_remains

    if (active_sim == null)
        active_sim = last?.active_sim

    if (phone == null)
        phone = last?.phone

    if (phone1 == null)
        phone1 = last?.phone1

    if (balance == null)
        balance = last?.balance

    if (balance1 == null)
        balance1 = last?.balance1

    // The same List object is now referenced by both instances; no copy is made.
    if (tanks == null)
        tanks = last?.tanks

    if (move == null)
        move = last?.move

    if (evaq == null)
        evaq = last?.evaq

    if (CAN_TMPS_back_left == null)
        CAN_TMPS_back_left = last?.CAN_TMPS_back_left

    if (CAN_TMPS_back_right == null)
        CAN_TMPS_back_right = last?.CAN_TMPS_back_right

    if (CAN_TMPS_forvard_left == null)
        CAN_TMPS_forvard_left = last?.CAN_TMPS_forvard_left

    if (CAN_TMPS_forvard_right == null)
        CAN_TMPS_forvard_right = last?.CAN_TMPS_forvard_right

    if (CAN_mileage_to_empty == null)
        CAN_mileage_to_empty = last?.CAN_mileage_to_empty

    if (CAN_mileage_by_battery == null)
        CAN_mileage_by_battery = last?.CAN_mileage_by_battery

    // For Boolean flags only null is replaced: a received false stays false, so a flag is turned
    // off by sending false, not by omitting it.
    if (CAN_low_liquid == null)
        CAN_low_liquid = last?.CAN_low_liquid

    if (CAN_driver_glass == null)
        CAN_driver_glass = last?.CAN_driver_glass

    if (CAN_back_left_glass == null)
        CAN_back_left_glass = last?.CAN_back_left_glass

    if (CAN_passenger_glass == null)
        CAN_passenger_glass = last?.CAN_passenger_glass

    if (CAN_back_right_glass == null)
        CAN_back_right_glass = last?.CAN_back_right_glass

    if (mileage == null)
        mileage = last?.mileage

    if (mileage_CAN == null)
        mileage_CAN = last?.mileage_CAN

    if (charging_connect == null)
        charging_connect = last?.charging_connect

    if (charging_slow == null)
        charging_slow = last?.charging_slow

    if (charging_fast == null)
        charging_fast = last?.charging_fast

    if (ev_status_ready == null)
        ev_status_ready = last?.ev_status_ready

    if (SOH == null)
        SOH = last?.SOH

    if (SOC == null)
        SOC = last?.SOC

    if (battery_temperature == null)
        battery_temperature = last?.battery_temperature

    if (heater_power == null)
        heater_power = last?.heater_power

    if (heater_voltage == null)
        heater_voltage = last?.heater_voltage

    if (heater_flame == null)
        heater_flame = last?.heater_flame

    if (heater_temperature == null)
        heater_temperature = last?.heater_temperature

    // An empty error list is non-null and is kept, so a payload sending an empty list clears the
    // errors, while one omitting the key keeps last's list.
    if (heater_errors == null)
        heater_errors = last?.heater_errors

    if (CAN_climate == null)
        CAN_climate = last?.CAN_climate

    if (CAN_climate_ac == null)
        CAN_climate_ac = last?.CAN_climate_ac

    if (CAN_climate_steering_heat == null)
        CAN_climate_steering_heat = last?.CAN_climate_steering_heat

    if (CAN_climate_glass_heat == null)
        CAN_climate_glass_heat = last?.CAN_climate_glass_heat

    if (CAN_climate_evb_heat == null)
        CAN_climate_evb_heat = last?.CAN_climate_evb_heat

    if (CAN_climate_defroster == null)
        CAN_climate_defroster = last?.CAN_climate_defroster

    if (CAN_climate_seat_vent_lvl == null)
        CAN_climate_seat_vent_lvl = last?.CAN_climate_seat_vent_lvl

    if (CAN_climate_seat_heat_lvl == null)
        CAN_climate_seat_heat_lvl = last?.CAN_climate_seat_heat_lvl

    if (CAN_climate_temp == null)
        CAN_climate_temp = last?.CAN_climate_temp

    if (battery_warm_up == null)
        battery_warm_up = last?.battery_warm_up

    // charging_start and SOC_start are filled independently, so a payload with only charging_start
    // keeps last's SOC_start beside the new start time.
    if (charging_start == null)
        charging_start = last?.charging_start

    if (SOC_start == null)
        SOC_start = last?.SOC_start
}
