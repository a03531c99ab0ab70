/*
 * Converts one ApiAlarmStatus network record into a DeviceState domain object. The single
 * transform call reads the record's fields unqualified through with(apiDevice) and builds the
 * parts in order: the SIM list, the optional CAN climate block, the alarm state (with GSM and
 * GPS), the car state (with engine, fuel, CAN and EV parts), and finally the DeviceState. Most
 * enum and boolean flags come from single bits of bit_state_1, and a null bit_state_1 makes every
 * such flag take its off or disabled value. The private top-level functions below take the
 * argument names transform uses and forward them to the entity constructors. The mapper holds no
 * state, but the charging period reads the system clock, so mapping the same record twice can give
 * different periods.
 */
package ru.mimeren.pro.mappers.device

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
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
import ru.mimeren.pro.mappers.lenta.EngineState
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

/**
 * Stateless mapper, so one instance can be reused for any number of records. The suppression
 * covers transform, whose many when-branches and bit checks sit in a single method.
 */
@Suppress("ComplexMethod")
class DeviceStateMapper : Mapper<ApiAlarmStatus, DeviceState> {

    /**
     * Builds every sub-state from local values first and then combines them, because GsmState
     * needs the SIM list, AlarmDeviceState needs GsmState and GpsState, and CarState needs the
     * engine, CAN and EV parts. A balance that fails to decode drops only that SIM and does not
     * fail the call.
     */
    override fun transform(apiDevice: ApiAlarmStatus): DeviceState {
        // with(apiDevice) puts the record's fields in scope, so names like bit_state_1, fuel or
        // SOC below are the record's properties. Inside the let blocks the phone fields are
        // reached as apiDevice.phone and apiDevice.phone1.
        with(apiDevice) {
            // Holds zero, one or two entries, always SIM 1 before SIM 2. A SIM appears only when
            // its balance element is non-null and decodes, so a known phone number with a missing
            // balance yields no entry at all.
            val gsmSims = mutableListOf<GsmSim>()

            // Process SIM card 1 if balance data is available
            balance?.let { balanceElement ->
                try {
                    // balance is a raw JSON element, so it is decoded here with the shared parser
                    // and the ApiBalance serializer. Any exception, such as a malformed element,
                    // skips the add below, and SIM 1 is then left out entirely, phone included.
                    val balanceData = JsonProvider.jsonParser.decodeFromJsonElement(
                        ApiBalance.serializer(),
                        balanceElement
                    )
                    // The numeric balance is turned into a string, and a null value stays null.
                    // SIM 1 counts as current only when active_sim is exactly 0. With active_sim
                    // null or 2, neither SIM is marked current.
                    gsmSims.add(
                        GsmSim(
                            phone = apiDevice.phone,
                            balance = balanceData.value?.toString(),
                            currency = balanceData.cur,
                            isActive = active_sim == 0
                        )
                    )
                } catch (_: Exception) {
                    // Silently ignore parsing errors
                }
            }

            // Process SIM card 2 if balance data is available
            balance1?.let { balanceElement ->
                try {
                    // Same decode as for SIM 1, applied to balance1. A failure here does not
                    // affect an entry already added for SIM 1.
                    val balanceData = JsonProvider.jsonParser.decodeFromJsonElement(
                        ApiBalance.serializer(),
                        balanceElement
                    )
                    // SIM 2 uses phone1 and counts as current only when active_sim is exactly 1,
                    // so at most one of the two entries is marked current.
                    gsmSims.add(
                        GsmSim(
                            phone = apiDevice.phone1,
                            balance = balanceData.value?.toString(),
                            currency = balanceData.cur,
                            isActive = active_sim == 1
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
                // Reached when at least one of the nine CAN climate fields is present. Absent
                // fields become false or 0, so a record carrying only CAN_climate_temp = 22 gives
                // temperature 22 with all flags off and both seat levels 0.
                CanClimateState(
                    climate = CAN_climate ?: false,
                    ac = CAN_climate_ac ?: false,
                    steeringHeat = CAN_climate_steering_heat ?: false,
                    glassHeat = CAN_climate_glass_heat ?: false,
                    evbHeat = CAN_climate_evb_heat ?: false,
                    defroster = CAN_climate_defroster ?: false,
                    seatVentLevel = CAN_climate_seat_vent_lvl ?: 0,
                    seatHeatLevel = CAN_climate_seat_heat_lvl ?: 0,
                    temperature = CAN_climate_temp ?: 0
                )
            } else {
                // With none of the nine fields present the climate block is null rather than an
                // all-off state, and that null is passed on to CanState.
                null
            }

            // A missing charging_start falls back to the Unix epoch, so chargingStartDate and the
            // elapsed period are then measured from the epoch. The period is the whole elapsed
            // time in seconds: after 90 s it gives 90.
            val chargingStart = Instant.fromEpochSeconds(charging_start ?: 0L)

            // Calculate alarm status and related states
            val bit1 = bit_state_1
            // Branch order sets priority. Bit 30 is tested before bit 0, so a value with both bits
            // set gives ACTIVE_ARMED, bit 0 alone gives ARMED, and neither bit, or no bit field,
            // gives DISARMED.
            val alarmStatus = when {
                bit1 == null -> SecurityStatus.DISARMED
                isBitSet(bit1, 30) -> SecurityStatus.ACTIVE_ARMED
                isBitSet(bit1, 0) -> SecurityStatus.ARMED
                else -> SecurityStatus.DISARMED
            }

            // ON only when the bit field is present and bit 34 is set. Every other case gives OFF.
            val hoodSensor = if (bit1 != null && isBitSet(bit1, 34)) ServiceZoneStatus.ON else ServiceZoneStatus.OFF
            // Always OFF whatever the record holds, and passed on as such to the alarm state.
            val sirenBatteryLow = ServiceZoneStatus.OFF
            // True only when the bit field is present and bit 1 is set.
            val isAlarmSiren = bit1 != null && isBitSet(bit1, 1)
            val needCloseHoodStatus =
                if (bit1 != null && isBitSet(bit1, 7)) ServiceZoneStatus.ON else ServiceZoneStatus.OFF

            // A missing gsm_level becomes 0. The two booleans come from bits 16 and 17, and the
            // SIM list is passed as built above, possibly empty.
            val gsmState = GsmState(
                needCloseHoodStatus = needCloseHoodStatus,
                csq = gsm_level ?: 0,
                isOperational = bit1 != null && isBitSet(bit1, 16),
                isRoaming = bit1 != null && isBitSet(bit1, 17),
                gsmSims = gsmSims
            )

            // x and y go into Coordinates unchanged, even when null. rot and mileage are converted
            // only when present. Both flags need the field to be exactly 1, so evaq = 2 gives
            // false.
            val gpsState = GpsState(
                isNeedCloseHandsFree = bit1 != null && isBitSet(bit1, 8),
                isNeedOpenHandsFree = bit1 != null && isBitSet(bit1, 9),
                coordinates = Coordinates(x, y),
                angle = rot?.toFloat(),
                mileage = mileage?.toInt(),
                speed = speed,
                isEvacuationAttempt = evaq == 1,
                isPositionChanged = move == 1
            )

            // Bits 5 and 6 combine into four outcomes. For example, bit 5 set and bit 6 clear
            // gives ONLY_ARMING, both set gives ARMING_AND_DISARMING, and neither gives OFF.
            val handsFreeStatus = when {
                bit1 == null -> HandsFreeStatus.OFF
                isBitSet(bit1, 5) && isBitSet(bit1, 6) -> HandsFreeStatus.ARMING_AND_DISARMING
                isBitSet(bit1, 5) && !isBitSet(bit1, 6) -> HandsFreeStatus.ONLY_ARMING
                !isBitSet(bit1, 5) && isBitSet(bit1, 6) -> HandsFreeStatus.ONLY_DISARMING
                else -> HandsFreeStatus.OFF
            }
            // Bit 19 is tested before bit 20, so when both are set the result is
            // ONLY_WARNING_SIGNALS. Neither bit gives OFF.
            val sirenSignalStatus = when {
                bit1 == null -> SirenSignalStatus.OFF
                isBitSet(bit1, 19) -> SirenSignalStatus.ONLY_WARNING_SIGNALS
                isBitSet(bit1, 20) -> SirenSignalStatus.ONLY_SIGNALS
                else -> SirenSignalStatus.OFF
            }
            // Combines the security status, the hood and siren values, the GSM and GPS states and
            // the two signal statuses computed above.
            val alarmState = AlarmDeviceState(
                alarmStatus = alarmStatus,
                hoodSensor = hoodSensor,
                sirenBatteryLow = sirenBatteryLow,
                isAlarmSiren = isAlarmSiren,
                gsmState = gsmState,
                gpsState = gpsState,
                handsFreeStatus = handsFreeStatus,
                sirenSignalStatus = sirenSignalStatus
            )

            // START only when bit 2 is set. A missing bit field reads as STOP.
            val engineStatus = if (bit1 != null && isBitSet(bit1, 2)) EngineStatus.START else EngineStatus.STOP
            // Temperature and rpm pass through unchanged, so null readings stay null.
            val engine = EngineState(
                status = engineStatus,
                temperature = engine_temp,
                rpm = engine_rpm
            )

            // Each door or zone field maps one bit to OPEN or OFF, so no other zone value is
            // produced here. For example, bit 21 set gives doorFrontLeft OPEN.
            val carState = CarState(
                engineState = engine,
                cabinTemperature = cabin_temp,
                outTemperature = out_temp,
                voltage = voltage,

                tpmsEnabled = bit1 != null && isBitSet(bit1, 18),
                doorFrontLeft = if (bit1 != null && isBitSet(bit1, 21)) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                doorFrontRight = if (bit1 != null && isBitSet(bit1, 22)) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                doorBackLeft = if (bit1 != null && isBitSet(bit1, 23)) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                doorBackRight = if (bit1 != null && isBitSet(bit1, 24)) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                trunk = if (bit1 != null && isBitSet(bit1, 3)) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                engineHood = if (bit1 != null && isBitSet(bit1, 28)) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                rightSwingDoor = if (bit1 != null && isBitSet(bit1, 27)) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                leftSwingDoor = if (bit1 != null && isBitSet(bit1, 26)) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                window = if (bit1 != null && isBitSet(bit1, 25)) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                frontRightDoorAccelerometer = when {
                    // Bit 12 is tested before bit 11, so with both set the result is
                    // ALARM_ZONE_OFF. Neither bit gives DISABLED.
                    bit1 == null -> SensorStatus.DISABLED
                    isBitSet(bit1, 12) -> SensorStatus.ALARM_ZONE_OFF
                    isBitSet(bit1, 11) -> SensorStatus.WARNING_ZONE_OFF
                    else -> SensorStatus.DISABLED
                },
                backLeftDoorAccelerometer = when {
                    // Same pattern on bits 14 and 13, with bit 14 taking priority when both are
                    // set.
                    bit1 == null -> SensorStatus.DISABLED
                    isBitSet(bit1, 14) -> SensorStatus.ALARM_ZONE_OFF
                    isBitSet(bit1, 13) -> SensorStatus.WARNING_ZONE_OFF
                    else -> SensorStatus.DISABLED
                },
                automaticStartState = AutomaticStartState(
                    status = when {
                        // Bit 15 wins over bit 4. The remaining time scales engine_remains by 60,
                        // so 15 becomes 900, and a null stays null.
                        bit1 == null -> AutomaticStartState.AutomaticStartStatus.DISABLED
                        isBitSet(bit1, 15) -> AutomaticStartState.AutomaticStartStatus.SETTING_ENABLED
                        isBitSet(bit1, 4) -> AutomaticStartState.AutomaticStartStatus.ENGINE_STARTED
                        else -> AutomaticStartState.AutomaticStartStatus.DISABLED
                    },
                    sec = engine_remains?.times(60) // Конвертируем минуты в секунды
                ),
                batteryVoltageAlarm = if (bit1 != null && isBitSet(
                        bit1,
                        29
                    )
                ) ServiceZoneStatus.ON else ServiceZoneStatus.OFF,
                fuelState = FuelState(
                    commonFuel = fuel,
                    tanks = tanks?.map {
                        // A null tank id becomes 0 and a null value becomes 0.0f. A null tanks
                        // list gives an empty list, never null.
                        FuelTank(it.id ?: 0L, it.value ?: 0.0f)
                    } ?: emptyList()
                ),
                canState = CanState(
                    mileage = mileage_CAN?.toLong(),
                    mileageToEmpty = CAN_mileage_to_empty,
                    accelerometerX = null,
                    accelerometerY = null,
                    averageFuel = null,
                    averageFuel100 = null,
                    averageFuelTotal = null,
                    forwardTires = CAN_TMPS_forvard_left,
                    secondForwardTires = CAN_TMPS_forvard_right,
                    tires2 = CAN_TMPS_back_left,
                    tires3 = CAN_TMPS_back_right,
                    tires3_4 = null,

                    forwardLiquid = CAN_low_liquid ?: false,
                    driverGlass = CAN_driver_glass ?: false,
                    passengerGlass = CAN_passenger_glass ?: false,
                    leftBackGlass = CAN_back_left_glass ?: false,
                    rightBackGlass = CAN_back_right_glass ?: false,
                    frontalSeatBelts = false,
                    climate = canClimateState,
                    fwClimate = fw_climate?.let {
                        // Each flag is one AND against the firmware mask. hasTemperature uses the
                        // two-bit mask 0x03, so either of the lowest two bits sets it. For
                        // example, fw_climate = 0x206 gives hasTemperature true (0x206 and 0x03 =
                        // 2), hasAC true (0x04) and hasBatteryHeatingSelector true (0x200), with
                        // all other flags false. A null fw_climate gives no features object.
                        CanClimateFeatures(
                            hasTemperature = (it and 0x03) > 0,
                            hasAC = (it and 0x04) > 0,
                            hasSteeringHeating = (it and 0x08) > 0,
                            hasGlassHeating = (it and 0x10) > 0,
                            hasBatteryHeating = (it and 0x20) > 0,
                            hasDefroster = (it and 0x40) > 0,
                            hasLeftSeatHeating = (it and 0x80) > 0,
                            hasLeftSeatVentilation = (it and 0x100) > 0,
                            hasCondControl = (it and 0x400) > 0,
                            hasThustControl = (it and 0x800) > 0,
                            hasBatteryHeatingSelector = (it and 0x200) > 0
                        )
                    }
                ),
                evState = EvState(
                    chargingState = when {
                        // The order of checks makes fast charging win over slow, and slow win over
                        // merely connected. Null flags count as false, so with all three absent
                        // the state is DISCONNECTED.
                        charging_fast == true -> EvState.ChargingState.FAST_CHARGING
                        charging_slow == true -> EvState.ChargingState.SLOW_CHARGING
                        charging_connect == true -> EvState.ChargingState.CONNECTED
                        else -> EvState.ChargingState.DISCONNECTED
                    },
                    soh = SOH,
                    soc = SOC,
                    targetSoc = SOC_start,
                    temperature = battery_temperature,
                    mileage = CAN_mileage_by_battery,
                    isWarmingUp = battery_warm_up,
                    chargingStartDate = chargingStart.toLocalDateTime(TimeZone.UTC),
                    chargingStartPeriod =
                    (Clock.System.now() - chargingStart).inWholeSeconds.toInt()
                )
            )

            // A missing dev_id becomes 0. The device is ONLINE only when online_mode is above 0,
            // so null, 0 or a negative value give OFFLINE. Both timestamps are epoch seconds
            // turned into UTC local times, and a missing value gives the epoch itself.
            return DeviceState(
                imei = dev_id ?: 0L,
                status = if ((online_mode ?: 0) > 0) OnlineStatus.ONLINE else OnlineStatus.OFFLINE,
                carState = carState,
                alarmState = alarmState,
                lastActivityDate = Instant.fromEpochSeconds(online ?: 0L).toLocalDateTime(
                    TimeZone.UTC
                ),
                lastUpdateDate = Instant.fromEpochSeconds(dtime_rec ?: 0L).toLocalDateTime(
                    TimeZone.UTC
                )
            )
        }
    }
}

/*
 * The argument names that this mapper passes, matched to the entities' own parameters: each
 * function hands its arguments on to the entity's constructor under the entity's names.
 */
private fun GsmSim(
    phone: String?,
    balance: String?,
    currency: String?,
    isActive: Boolean
) = GsmSim(
    simNumber = phone,
    balance = balance,
    currency = currency,
    isCurrent = isActive
)

/**
 * Every argument is non-null here because transform has already replaced missing fields with false
 * or 0.
 */
private fun CanClimateState(
    climate: Boolean,
    ac: Boolean,
    steeringHeat: Boolean,
    glassHeat: Boolean,
    evbHeat: Boolean,
    defroster: Boolean,
    seatVentLevel: Int,
    seatHeatLevel: Int,
    temperature: Int
) = CanClimateState(
    isEnabled = climate,
    isAcEnabled = ac,
    isSteeringHeatEnabled = steeringHeat,
    isGlassHeatEnabled = glassHeat,
    isEvbHeatEnabled = evbHeat,
    isDefrosterEnabled = defroster,
    seatVentLevel = seatVentLevel,
    seatHeatLevel = seatHeatLevel,
    temperature = temperature
)

/**
 * The SIM list is stored as passed, so its order (SIM 1 first) carries through to the entity.
 */
private fun GsmState(
    needCloseHoodStatus: ServiceZoneStatus,
    csq: Int,
    isOperational: Boolean,
    isRoaming: Boolean,
    gsmSims: List<GsmSim>
) = GsmState(
    gsmStatus = needCloseHoodStatus,
    gsmLevel = csq,
    smsEnabled = isOperational,
    callsEnabled = isRoaming,
    simCards = gsmSims
)

/**
 * The coordinates object and the nullable rotation, mileage and speed are forwarded unchanged.
 */
private fun GpsState(
    isNeedCloseHandsFree: Boolean,
    isNeedOpenHandsFree: Boolean,
    coordinates: Coordinates,
    angle: Float?,
    mileage: Int?,
    speed: Float?,
    isEvacuationAttempt: Boolean,
    isPositionChanged: Boolean
) = GpsState(
    isGpsEnabled = isNeedCloseHandsFree,
    isTrackingEnabled = isNeedOpenHandsFree,
    coordinates = coordinates,
    rotation = angle,
    mileage = mileage,
    speed = speed,
    isEvacuating = isEvacuationAttempt,
    isMoving = isPositionChanged
)

/**
 * Holds no logic of its own. Each status computed in transform is forwarded as one constructor
 * argument.
 */
private fun AlarmDeviceState(
    alarmStatus: SecurityStatus,
    hoodSensor: ServiceZoneStatus,
    sirenBatteryLow: ServiceZoneStatus,
    isAlarmSiren: Boolean,
    gsmState: GsmState,
    gpsState: GpsState,
    handsFreeStatus: HandsFreeStatus,
    sirenSignalStatus: SirenSignalStatus
) = AlarmDeviceState(
    securityStatus = alarmStatus,
    serviceMode = hoodSensor,
    programMode = sirenBatteryLow,
    isAlarm = isAlarmSiren,
    gsm = gsmState,
    gps = gpsState,
    handsFreeStatus = handsFreeStatus,
    sirenSignalStatus = sirenSignalStatus
)

/**
 * The canState and evState parameters accept null, but transform always passes built objects for
 * both.
 */
private fun CarState(
    engineState: EngineState,
    cabinTemperature: Int?,
    outTemperature: Int?,
    voltage: Float?,
    tpmsEnabled: Boolean,
    doorFrontLeft: AlarmZoneStatus,
    doorFrontRight: AlarmZoneStatus,
    doorBackLeft: AlarmZoneStatus,
    doorBackRight: AlarmZoneStatus,
    trunk: AlarmZoneStatus,
    engineHood: AlarmZoneStatus,
    rightSwingDoor: AlarmZoneStatus,
    leftSwingDoor: AlarmZoneStatus,
    window: AlarmZoneStatus,
    frontRightDoorAccelerometer: SensorStatus,
    backLeftDoorAccelerometer: SensorStatus,
    automaticStartState: AutomaticStartState,
    batteryVoltageAlarm: ServiceZoneStatus,
    fuelState: FuelState,
    canState: CanState?,
    evState: EvState?
) = CarState(
    engineState = engineState,
    cabinTemp = cabinTemperature,
    outsideTemp = outTemperature,
    voltage = voltage,
    light = tpmsEnabled,
    frontLeftDoor = doorFrontLeft,
    frontRightDoor = doorFrontRight,
    rearLeftDoor = doorBackLeft,
    rearRightDoor = doorBackRight,
    ignition = trunk,
    brake = engineHood,
    parking = rightSwingDoor,
    hood = leftSwingDoor,
    trunk = window,
    additionalSensor = frontRightDoorAccelerometer,
    shockSensor = backLeftDoorAccelerometer,
    automaticStart = automaticStartState,
    preHeater = batteryVoltageAlarm,
    fuel = fuelState,
    canState = canState,
    evState = evState
)

/**
 * The seconds value can be null, which transform passes when engine_remains is absent.
 */
private fun AutomaticStartState(
    status: AutomaticStartState.AutomaticStartStatus,
    sec: Int?
) = AutomaticStartState(
    automaticStartStatus = status,
    timeToStopInSeconds = sec
)

/**
 * The tanks default is empty, matching what transform supplies when the record has no tanks.
 */
private fun FuelState(
    commonFuel: Int?,
    tanks: List<FuelTank> = emptyList()
) = FuelState(
    fuelLevel = commonFuel,
    tanks = tanks
)

/**
 * transform passes null for five of the numeric parameters and false for frontalSeatBelts, so
 * those entity fields never carry record data.
 */
private fun CanState(
    mileage: Long?,
    mileageToEmpty: Int?,
    accelerometerX: Int?,
    accelerometerY: Int?,
    averageFuel: Int?,
    averageFuel100: Int?,
    averageFuelTotal: Int?,
    forwardTires: Float?,
    secondForwardTires: Float?,
    tires2: Float?,
    tires3: Float?,
    tires3_4: Float?,
    forwardLiquid: Boolean,
    driverGlass: Boolean,
    passengerGlass: Boolean,
    leftBackGlass: Boolean,
    rightBackGlass: Boolean,
    frontalSeatBelts: Boolean,
    climate: CanClimateState?,
    fwClimate: CanClimateFeatures?
) = CanState(
    totalMileage = mileage,
    distanceToEmpty = mileageToEmpty,
    mileageToMaintenance = accelerometerX,
    daysToMaintenance = accelerometerY,
    fuelConsumption = averageFuel,
    consumptionAfterFueling = averageFuel100,
    averageSpeed = averageFuelTotal,
    frontLeftTpms = forwardTires,
    frontRightTpms = secondForwardTires,
    rearLeftTpms = tires2,
    rearRightTpms = tires3,
    reserveTpms = tires3_4,
    lowWasherLiquid = forwardLiquid,
    isFrontLeftWindowOpen = driverGlass,
    isFrontRightWindowOpen = passengerGlass,
    isRearLeftWindowOpen = leftBackGlass,
    isRearRightWindowOpen = rightBackGlass,
    needBrakePadsExchange = frontalSeatBelts,
    canClimateState = climate,
    canClimateFeatures = fwClimate
)

/**
 * Parameters are matched by name, so the order in which transform lists its named arguments does
 * not matter.
 */
private fun CanClimateFeatures(
    hasLeftSeatHeating: Boolean,
    hasLeftSeatVentilation: Boolean,
    hasGlassHeating: Boolean,
    hasSteeringHeating: Boolean,
    hasAC: Boolean,
    hasCondControl: Boolean,
    hasDefroster: Boolean,
    hasTemperature: Boolean,
    hasBatteryHeating: Boolean,
    hasBatteryHeatingSelector: Boolean,
    hasThustControl: Boolean
) = CanClimateFeatures(
    isSeatingHeatEnabled = hasLeftSeatHeating,
    isSeatingVentEnabled = hasLeftSeatVentilation,
    isGlassHeatEnabled = hasGlassHeating,
    isSteeringHeatEnabled = hasSteeringHeating,
    isACEnabled = hasAC,
    isClimateEnabled = hasCondControl,
    isDefrosterEnabled = hasDefroster,
    isSetTemperatureEnabled = hasTemperature,
    isEVBEnabled = hasBatteryHeating,
    isComfortModeEnabled = hasBatteryHeatingSelector,
    isVentModeEnabled = hasThustControl
)

/**
 * chargingStartDate is nullable here, but transform always supplies a date, falling back to the
 * epoch.
 */
private fun EvState(
    chargingState: EvState.ChargingState,
    soh: Float?,
    soc: Float?,
    targetSoc: Float?,
    temperature: Int?,
    mileage: Int?,
    isWarmingUp: Boolean?,
    chargingStartDate: kotlinx.datetime.LocalDateTime?,
    chargingStartPeriod: Int?
) = EvState(
    chargingState = chargingState,
    batteryStateOfHealth = soh,
    batteryStateOfCharge = soc,
    batteryStateOfChargeStart = targetSoc,
    batteryTemperature = temperature,
    distanceToEmpty = mileage,
    batteryHeating = isWarmingUp,
    chargingStart = chargingStartDate,
    chargingDurationInSeconds = chargingStartPeriod
)

/**
 * Both dates are already UTC local times built by transform, and the id is already defaulted, so
 * nothing here is null.
 */
private fun DeviceState(
    imei: Long,
    status: OnlineStatus,
    carState: CarState,
    alarmState: AlarmDeviceState,
    lastActivityDate: kotlinx.datetime.LocalDateTime,
    lastUpdateDate: kotlinx.datetime.LocalDateTime
) = DeviceState(
    deviceId = imei,
    deviceOnlineStatus = status,
    carState = carState,
    alarmDeviceState = alarmState,
    deviceTime = lastActivityDate,
    serverTime = lastUpdateDate
)
