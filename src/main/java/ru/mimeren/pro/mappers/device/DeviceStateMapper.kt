package ru.mimeren.pro.mappers.device

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toDateTimePeriod
import kotlinx.datetime.toLocalDateTime
import ru.melritra.common.data.mappers.Mapper
import ru.melritra.common.utils.isBitSet
import ru.mimeren.pro.utils.isBitSet
import ru.mimeren.pro.data.network.entity.updates.ApiAlarmStatus
import ru.mimeren.pro.data.network.entity.updates.ApiBalance
import ru.mimeren.pro.di.JsonProvider
import ru.mimeren.pro.domain.entity.state.DeviceState
import ru.mimeren.pro.domain.entity.state.status.AlarmDeviceState
import ru.mimeren.pro.domain.entity.state.status.AlarmZoneStatus
import ru.mimeren.pro.domain.entity.state.status.AutomaticStartState
import ru.mimeren.pro.domain.entity.state.status.CanClimateFeatures
import ru.mimeren.pro.domain.entity.state.status.CanClimateState
import ru.mimeren.pro.domain.entity.state.status.CanState
import ru.mimeren.pro.domain.entity.state.status.CarState
import ru.mimeren.pro.domain.entity.state.status.Coordinates
import ru.mimeren.pro.domain.entity.state.status.EngineState
import ru.mimeren.pro.domain.entity.state.status.EngineStatus
import ru.mimeren.pro.domain.entity.state.status.EvState
import ru.mimeren.pro.domain.entity.state.status.FuelState
import ru.mimeren.pro.domain.entity.state.status.FuelTank
import ru.mimeren.pro.domain.entity.state.status.GpsState
import ru.mimeren.pro.domain.entity.state.status.GsmSim
import ru.mimeren.pro.domain.entity.state.status.GsmState
import ru.mimeren.pro.domain.entity.state.status.HandsFreeStatus
import ru.mimeren.pro.domain.entity.state.status.OnlineStatus
import ru.mimeren.pro.domain.entity.state.status.SecurityStatus
import ru.mimeren.pro.domain.entity.state.status.SensorStatus
import ru.mimeren.pro.domain.entity.state.status.ServiceZoneStatus
import ru.mimeren.pro.domain.entity.state.status.SirenSignalStatus

@Suppress("ComplexMethod")
class DeviceStateMapper : Mapper<ApiAlarmStatus, DeviceState> {

    /**
     * Every flag taken from bit_state_1 falls back to its off, disarmed or disabled value when
     * that field is null. The rest of the state is still built from the other fields.
     */
    override fun transform(apiDevice: ApiAlarmStatus): DeviceState {
        with(apiDevice) {
            // This holds up to two entries, SIM 1 first and then SIM 2. A SIM whose balance is
            // absent or fails to decode is left out, so the list may be empty.
            val gsmSims = mutableListOf<GsmSim>()

            // Process SIM card 1 if balance data is available
            balance?.let { balanceElement ->
                try {
                    // A decoding failure skips only this SIM and does not abort the whole mapping.
                    val balanceData = JsonProvider.jsonParser.decodeFromJsonElement(
                        ApiBalance.serializer(),
                        balanceElement
                    )
                    // This SIM is active only when active_sim is 0. Any value other than 0 or 1
                    // leaves both SIMs inactive.
                    gsmSims.add(
                        GsmSim(
                            simNumber = apiDevice.phone,
                            balance = balanceData.value?.toString(),
                            currency = balanceData.cur,
                            isCurrent = active_sim == 0
                        )
                    )
                } catch (_: Exception) {
                    // Silently ignore parsing errors
                }
            }

            // Process SIM card 2 if balance data is available
            balance1?.let { balanceElement ->
                try {
                    val balanceData = JsonProvider.jsonParser.decodeFromJsonElement(
                        ApiBalance.serializer(),
                        balanceElement
                    )
                    // This SIM is active only when active_sim is 1.
                    gsmSims.add(
                        GsmSim(
                            simNumber = apiDevice.phone1,
                            balance = balanceData.value?.toString(),
                            currency = balanceData.cur,
                            isCurrent = active_sim == 1
                        )
                    )
                } catch (_: Exception) {
                    // Silently ignore parsing errors
                }
            }

            // CAN Climate state
            val canClimateState = if (CAN_climate != null || CAN_climate_ac != null ||
                CAN_climate_steering_heat != null || CAN_climate_glass_heat != null ||
                CAN_climate_evb_heat != null || CAN_climate_defroster != null ||
                CAN_climate_seat_vent_lvl != null || CAN_climate_seat_heat_lvl != null ||
                CAN_climate_temp != null
            ) {
                // This is built only when at least one climate field is present. Absent fields
                // then default to false or 0 within the same object.
                CanClimateState(
                    isEnabled = CAN_climate ?: false,
                    isAcEnabled = CAN_climate_ac ?: false,
                    isSteeringHeatEnabled = CAN_climate_steering_heat ?: false,
                    isGlassHeatEnabled = CAN_climate_glass_heat ?: false,
                    isEvbHeatEnabled = CAN_climate_evb_heat ?: false,
                    isDefrosterEnabled = CAN_climate_defroster ?: false,
                    seatVentLevel = CAN_climate_seat_vent_lvl ?: 0,
                    seatHeatLevel = CAN_climate_seat_heat_lvl ?: 0,
                    temperature = CAN_climate_temp ?: 0
                )
            } else {
                // Null means the device reported no climate data at all, which is different from
                // climate fields that are present but all off.
                null
            }

            // A missing charging_start falls back to the Unix epoch, so chargingStartDate and the
            // elapsed period are then measured from the epoch. The period keeps only its seconds
            // field (0–59): after 90 s it is 1 min 30 s, giving 30.
            val chargingStart = Instant.fromEpochSeconds(charging_start ?: 0L)

            // Calculate alarm status and related states
            val bit1 = bit_state_1
            // Branch order sets precedence: bit 30 is tested before bit 0, so a status with both
            // bits set maps to ACTIVE_ARMED, never ARMED. A missing bit_state_1 counts as
            // disarmed.
            val alarmStatus = when {
                bit1 == null -> SecurityStatus.DISARMED
                isBitSet(bit1, 30) -> SecurityStatus.ACTIVE_ARMED
                isBitSet(bit1, 0) -> SecurityStatus.ARMED
                else -> SecurityStatus.DISARMED
            }

            val hoodSensor = if (bit1 != null && isBitSet(bit1, 34)) ServiceZoneStatus.ON else ServiceZoneStatus.OFF
            val sirenBatteryLow = ServiceZoneStatus.OFF
            val isAlarmSiren = bit1 != null && isBitSet(bit1, 1)
            val needCloseHoodStatus =
                if (bit1 != null && isBitSet(bit1, 7)) ServiceZoneStatus.ON else ServiceZoneStatus.OFF

            // A missing gsm_level is reported as csq 0.
            val gsmState = GsmState(
                gsmStatus = needCloseHoodStatus,
                gsmLevel = gsm_level ?: 0,
                smsEnabled = bit1 != null && isBitSet(bit1, 16),
                callsEnabled = bit1 != null && isBitSet(bit1, 17),
                simCards = gsmSims
            )

            val gpsState = GpsState(
                isGpsEnabled = bit1 != null && isBitSet(bit1, 8),
                isTrackingEnabled = bit1 != null && isBitSet(bit1, 9),
                coordinates = Coordinates(x, y),
                rotation = rot?.toFloat(),
                mileage = mileage?.toInt(),
                speed = speed,
                isEvacuating = evaq == 1,
                isMoving = move == 1
            )

            // Bits 5 and 6 are read as a pair: both set means arming and disarming, one set means
            // only that action, neither set means OFF.
            val handsFreeStatus = when {
                bit1 == null -> HandsFreeStatus.OFF
                isBitSet(bit1, 5) && isBitSet(bit1, 6) -> HandsFreeStatus.ARMING_AND_DISARMING
                isBitSet(bit1, 5) && !isBitSet(bit1, 6) -> HandsFreeStatus.ONLY_ARMING
                !isBitSet(bit1, 5) && isBitSet(bit1, 6) -> HandsFreeStatus.ONLY_DISARMING
                else -> HandsFreeStatus.OFF
            }
            // Bit 19 is tested before bit 20, so ONLY_WARNING_SIGNALS wins when both are set.
            val sirenSignalStatus = when {
                bit1 == null -> SirenSignalStatus.OFF
                isBitSet(bit1, 19) -> SirenSignalStatus.ONLY_WARNING_SIGNALS
                isBitSet(bit1, 20) -> SirenSignalStatus.ONLY_SIGNALS
                else -> SirenSignalStatus.OFF
            }
            val alarmState = AlarmDeviceState(
                securityStatus = alarmStatus,
                serviceMode = hoodSensor,
                programMode = sirenBatteryLow,
                isAlarm = isAlarmSiren,
                gsm = gsmState,
                gps = gpsState,
                handsFreeStatus = handsFreeStatus,
                sirenSignalStatus = sirenSignalStatus
            )

            // Only bit 2 decides START. A null bit_state_1 gives STOP.
            val engineStatus = if (bit1 != null && isBitSet(bit1, 2)) EngineStatus.START else EngineStatus.STOP
            val engine = EngineState(
                engineStatus = engineStatus,
                temperature = engine_temp,
                rpm = engine_rpm
            )

            val carState = CarState(
                engineState = engine,
                cabinTemp = cabin_temp,
                outsideTemp = out_temp,
                voltage = voltage,

                light = bit1 != null && isBitSet(bit1, 18),
                frontLeftDoor = if (bit1 != null && isBitSet(bit1, 21)) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                frontRightDoor = if (bit1 != null && isBitSet(bit1, 22)) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                rearLeftDoor = if (bit1 != null && isBitSet(bit1, 23)) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                rearRightDoor = if (bit1 != null && isBitSet(bit1, 24)) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                ignition = if (bit1 != null && isBitSet(bit1, 3)) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                brake = if (bit1 != null && isBitSet(bit1, 28)) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                parking = if (bit1 != null && isBitSet(bit1, 27)) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                hood = if (bit1 != null && isBitSet(bit1, 26)) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                trunk = if (bit1 != null && isBitSet(bit1, 25)) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                additionalSensor = when {
                    // Bit 12 takes precedence over bit 11 when both are set.
                    bit1 == null -> SensorStatus.DISABLED
                    isBitSet(bit1, 12) -> SensorStatus.ALARM_ZONE_OFF
                    isBitSet(bit1, 11) -> SensorStatus.WARNING_ZONE_OFF
                    else -> SensorStatus.DISABLED
                },
                shockSensor = when {
                    // Bit 14 takes precedence over bit 13 when both are set.
                    bit1 == null -> SensorStatus.DISABLED
                    isBitSet(bit1, 14) -> SensorStatus.ALARM_ZONE_OFF
                    isBitSet(bit1, 13) -> SensorStatus.WARNING_ZONE_OFF
                    else -> SensorStatus.DISABLED
                },
                automaticStart = AutomaticStartState(
                    automaticStartStatus = when {
                        // Bit 15 (setting enabled) is tested before bit 4 (engine started), so the
                        // setting wins when both are set.
                        bit1 == null -> AutomaticStartState.AutomaticStartStatus.DISABLED
                        isBitSet(bit1, 15) -> AutomaticStartState.AutomaticStartStatus.SETTING_ENABLED
                        isBitSet(bit1, 4) -> AutomaticStartState.AutomaticStartStatus.ENGINE_STARTED
                        else -> AutomaticStartState.AutomaticStartStatus.DISABLED
                    },
                    timeToStopInSeconds = engine_remains?.times(60) // Конвертируем минуты в секунды
                ),
                preHeater = if (bit1 != null && isBitSet(
                        bit1,
                        29
                    )
                ) ServiceZoneStatus.ON else ServiceZoneStatus.OFF,
                fuel = FuelState(
                    fuelLevel = fuel,
                    tanks = tanks?.map {
                        // A tank with a missing id or value gets 0. A null tank list becomes an
                        // empty list.
                        FuelTank(it.id ?: 0L, it.value ?: 0.0f)
                    } ?: emptyList()
                ),
                canState = CanState(
                    totalMileage = mileage_CAN?.toLong(),
                    distanceToEmpty = CAN_mileage_to_empty,
                    mileageToMaintenance = null,
                    daysToMaintenance = null,
                    fuelConsumption = null,
                    consumptionAfterFueling = null,
                    averageSpeed = null,
                    frontLeftTpms = CAN_TMPS_forvard_left,
                    frontRightTpms = CAN_TMPS_forvard_right,
                    rearLeftTpms = CAN_TMPS_back_left,
                    rearRightTpms = CAN_TMPS_back_right,
                    reserveTpms = null,

                    lowWasherLiquid = CAN_low_liquid ?: false,
                    isFrontLeftWindowOpen = CAN_driver_glass ?: false,
                    isFrontRightWindowOpen = CAN_passenger_glass ?: false,
                    isRearLeftWindowOpen = CAN_back_left_glass ?: false,
                    isRearRightWindowOpen = CAN_back_right_glass ?: false,
                    needBrakePadsExchange = false,
                    canClimateState = canClimateState,
                    canClimateFeatures = fw_climate?.let {
                        // Each feature is one mask bit, except temperature, which uses the two low
                        // bits (0x03), so either one enables it. For example, fw_climate = 0x05
                        // gives hasTemperature and hasAC, and everything else is false.
                        CanClimateFeatures(
                            isSetTemperatureEnabled = (it and 0x03) > 0,
                            isACEnabled = (it and 0x04) > 0,
                            isSteeringHeatEnabled = (it and 0x08) > 0,
                            isGlassHeatEnabled = (it and 0x10) > 0,
                            isEVBEnabled = (it and 0x20) > 0,
                            isDefrosterEnabled = (it and 0x40) > 0,
                            isSeatingHeatEnabled = (it and 0x80) > 0,
                            isSeatingVentEnabled = (it and 0x100) > 0,
                            isClimateEnabled = (it and 0x400) > 0,
                            isVentModeEnabled = (it and 0x800) > 0,
                            isComfortModeEnabled = (it and 0x200) > 0
                        )
                    }
                ),
                evState = EvState(
                    chargingState = when {
                        // The first true flag wins, in the order fast, slow, connected. Null flags
                        // count as false, so with all three absent the state is DISCONNECTED.
                        charging_fast == true -> EvState.ChargingState.FAST_CHARGING
                        charging_slow == true -> EvState.ChargingState.SLOW_CHARGING
                        charging_connect == true -> EvState.ChargingState.CONNECTED
                        else -> EvState.ChargingState.DISCONNECTED
                    },
                    batteryStateOfHealth = SOH,
                    batteryStateOfCharge = SOC,
                    batteryStateOfChargeStart = SOC_start,
                    batteryTemperature = battery_temperature,
                    distanceToEmpty = CAN_mileage_by_battery,
                    batteryHeating = battery_warm_up,
                    chargingStart = chargingStart.toLocalDateTime(TimeZone.UTC),
                    chargingDurationInSeconds =
                    (Clock.System.now() - chargingStart).toDateTimePeriod().seconds
                )
            )

            // A missing dev_id gives imei 0. Any online_mode above 0 means online, and null or 0
            // means offline. Missing timestamps become the Unix epoch, and both dates are
            // converted in UTC.
            return DeviceState(
                deviceId = dev_id ?: 0L,
                deviceOnlineStatus = if ((online_mode ?: 0) > 0) OnlineStatus.ONLINE else OnlineStatus.OFFLINE,
                carState = carState,
                alarmDeviceState = alarmState,
                deviceTime = Instant.fromEpochSeconds(online ?: 0L).toLocalDateTime(
                    TimeZone.UTC
                ),
                serverTime = Instant.fromEpochSeconds(dtime_rec ?: 0L).toLocalDateTime(
                    TimeZone.UTC
                )
            )
        }
    }
}
