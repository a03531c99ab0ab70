/*
 * Turns a live lenta event, received as ApiWsLentaEvent, into a DeviceEvent. transform decodes
 * most on/off and mode flags from the single bitmask bit_state_1, copies the numeric readings, and
 * builds the nested alarm, GPS, GSM and car state objects. It then looks up the title and subtitle
 * in eventStrings. The private top-level functions after the class take the mapper's own argument
 * names and hand them on under the entities' parameter names, so a local value often lands in a
 * field with a different name.
 */
package ru.mimeren.pro.mappers.lenta

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import ru.melritra.common.data.mappers.Mapper
import ru.melritra.common.utils.isBitSet
import ru.mimeren.pro.data.network.entity.lenta.ApiWsLentaEvent
import ru.mimeren.pro.domain.entity.events.DeviceEvent
import ru.mimeren.pro.domain.entity.state.status.AlarmDeviceState
import ru.mimeren.pro.domain.entity.state.status.AlarmZoneStatus
import ru.mimeren.pro.domain.entity.state.status.AutomaticStartState
import ru.mimeren.pro.domain.entity.state.status.CarState
import ru.mimeren.pro.domain.entity.state.status.Coordinates
import ru.mimeren.pro.domain.entity.state.status.EngineState
import ru.mimeren.pro.domain.entity.state.status.EngineStatus
import ru.mimeren.pro.domain.entity.state.status.FuelState
import ru.mimeren.pro.domain.entity.state.status.GpsState
import ru.mimeren.pro.domain.entity.state.status.GsmSim
import ru.mimeren.pro.domain.entity.state.status.GsmState
import ru.mimeren.pro.domain.entity.state.status.HandsFreeStatus
import ru.mimeren.pro.domain.entity.state.status.SecurityStatus
import ru.mimeren.pro.domain.entity.state.status.SensorStatus
import ru.mimeren.pro.domain.entity.state.status.ServiceZoneStatus
import ru.mimeren.pro.domain.entity.state.status.SirenSignalStatus
import ru.mimeren.pro.domain.entity.state.status.FuelTank
import kotlinx.datetime.LocalDateTime
import ru.mimeren.pro.domain.entity.events.EventBody
import ru.mimeren.pro.domain.entity.events.EventType
import ru.mimeren.pro.domain.entity.state.status.CanState
import ru.mimeren.pro.domain.entity.state.status.EvState

/**
 * eventStrings is only read, by key, to resolve titles. A key missing from it leaves the title or
 * subtitle null.
 */
class WsEventMapper(
    private val eventStrings: Map<String, String>
) : Mapper<ApiWsLentaEvent, DeviceEvent> {
    override fun transform(from: ApiWsLentaEvent): DeviceEvent {
        // When bit_state_1 is null, this flag and every other flag derived from it fall back to
        // their off, disabled or false value. Bit 30 is tested before bit 0, so a mask with both
        // set, such as 0x40000001, gives ACTIVE_ARMED. Bit 0 alone gives ARMED.
        val securityStatus = from.bit_state_1?.let {
            when {
                it.isBitSet(30) -> SecurityStatus.ACTIVE_ARMED
                it.isBitSet(0) -> SecurityStatus.ARMED
                else -> SecurityStatus.DISARMED
            }
        } ?: SecurityStatus.DISARMED

        // Read from bit 34 and passed to AlarmDeviceState as serviceMode.
        val engineBlockade = from.bit_state_1?.let {
            if (it.isBitSet(34)) ServiceZoneStatus.ON else ServiceZoneStatus.OFF
        } ?: ServiceZoneStatus.OFF

        // Not read from the event: it is always OFF and reaches the entity as programMode.
        val securityShadow = ServiceZoneStatus.OFF
        // Bit 1; the AlarmDeviceState helper stores it in the entity's isAlarm field.
        val ignition = from.bit_state_1?.isBitSet(1) ?: false
        // Through the GsmState helper, bit 7 becomes gsmStatus, and bits 16 and 17 below become
        // smsEnabled and callsEnabled.
        val hood = from.bit_state_1?.let {
            if (it.isBitSet(7)) ServiceZoneStatus.ON else ServiceZoneStatus.OFF
        } ?: ServiceZoneStatus.OFF
        // A missing GSM level becomes 0 rather than null.
        val gsmLevel = from.gsm_level ?: 0
        val hasConnection = from.bit_state_1?.isBitSet(16) ?: false
        val tags = from.bit_state_1?.isBitSet(17) ?: false
        // Always empty, because no SIM data is read from this event.
        val simCards = emptyList<GsmSim>()
        // Bits 5 and 6 combine: both set gives ARMING_AND_DISARMING, bit 5 alone ONLY_ARMING, bit
        // 6 alone ONLY_DISARMING, and neither gives OFF.
        val handsFreeStatus = from.bit_state_1?.let {
            if (it.isBitSet(5) && it.isBitSet(6)) HandsFreeStatus.ARMING_AND_DISARMING
            else if (it.isBitSet(5) && !it.isBitSet(6)) HandsFreeStatus.ONLY_ARMING
            else if (!it.isBitSet(5) && it.isBitSet(6)) HandsFreeStatus.ONLY_DISARMING
            else HandsFreeStatus.OFF
        } ?: HandsFreeStatus.OFF
        // Bit 19 is checked first, so with bits 19 and 20 both set the result is
        // ONLY_WARNING_SIGNALS.
        val sirenSignalStatus = from.bit_state_1?.let {
            if (it.isBitSet(19)) SirenSignalStatus.ONLY_WARNING_SIGNALS
            else if (it.isBitSet(20)) SirenSignalStatus.ONLY_SIGNALS
            else SirenSignalStatus.OFF
        } ?: SirenSignalStatus.OFF
        // The positional arguments inside GpsState fill mileage and speed with null, and
        // isEvacuating and isMoving with false. Bits 8 and 9 become isGpsEnabled and
        // isTrackingEnabled. x and y are passed as they arrive, without the division by one
        // million that EventMetadataMapper applies.
        val alarmDeviceState = AlarmDeviceState(
            securityStatus = securityStatus,
            engineBlockade = engineBlockade,
            securityShadow = securityShadow,
            ignition = ignition,
            gsmSignal = GsmState(
                hood = hood,
                level = gsmLevel,
                hasConnection = hasConnection,
                tags = tags,
                simCards = simCards
            ),
            gps = GpsState(
                hasGlonass = from.bit_state_1?.isBitSet(8) ?: false,
                hasGps = from.bit_state_1?.isBitSet(9) ?: false,
                coordinates = Coordinates(
                    latitude = from.x,
                    longitude = from.y
                ),
                azimuth = from.rot?.toFloat(),
                null,
                null,
                false,
                false
            ),
            handsFreeStatus = handsFreeStatus,
            sirenWarning = sirenSignalStatus
        )

        // Bit 2 decides START or STOP. Temperature and rpm are copied and may be null.
        val engineStatus = from.bit_state_1?.let {
            if (it.isBitSet(2)) EngineStatus.START else EngineStatus.STOP
        } ?: EngineStatus.STOP
        val engineState = EngineState(
            status = engineStatus,
            temperature = from.engine_temp,
            rpm = from.engine_rpm
        )
        val cabinTemp = from.cabin_temp
        val outdoorTemp = from.out_temp
        val power = from.voltage
        // Bit 18; the CarState helper stores it in the light field.
        val handbrake = from.bit_state_1?.isBitSet(18) ?: false
        // Each door and zone value tests one bit (bits 21 to 28 and bit 3) and gives OPEN or OFF.
        // The CarState helper renames them: leftRear ends in frontRightDoor, rightBack in
        // ignition, leftBack in brake, secondLeft in parking, secondRight in hood and centralDoors
        // in trunk.
        val leftFront = from.bit_state_1?.let {
            if (it.isBitSet(21)) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF
        } ?: AlarmZoneStatus.OFF
        val leftRear = from.bit_state_1?.let {
            if (it.isBitSet(22)) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF
        } ?: AlarmZoneStatus.OFF
        val rightFront = from.bit_state_1?.let {
            if (it.isBitSet(23)) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF
        } ?: AlarmZoneStatus.OFF
        val rightRear = from.bit_state_1?.let {
            if (it.isBitSet(24)) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF
        } ?: AlarmZoneStatus.OFF
        val rightBack = from.bit_state_1?.let {
            if (it.isBitSet(3)) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF
        } ?: AlarmZoneStatus.OFF
        val leftBack = from.bit_state_1?.let {
            if (it.isBitSet(28)) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF
        } ?: AlarmZoneStatus.OFF
        val secondLeft = from.bit_state_1?.let {
            if (it.isBitSet(27)) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF
        } ?: AlarmZoneStatus.OFF
        val secondRight = from.bit_state_1?.let {
            if (it.isBitSet(26)) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF
        } ?: AlarmZoneStatus.OFF
        val centralDoors = from.bit_state_1?.let {
            if (it.isBitSet(25)) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF
        } ?: AlarmZoneStatus.OFF
        // For the first sensor, bit 11 is tested before bit 12; for the second sensor, bit 13 is
        // tested before bit 14. With both bits set, the result is WARNING_ZONE_OFF. The two
        // sensors become additionalSensor and shockSensor.
        val extraSensor1 = from.bit_state_1?.let {
            if (it.isBitSet(11)) SensorStatus.WARNING_ZONE_OFF
            else if (it.isBitSet(12)) SensorStatus.ALARM_ZONE_OFF
            else SensorStatus.DISABLED
        } ?: SensorStatus.DISABLED
        val extraSensor2 = from.bit_state_1?.let {
            if (it.isBitSet(13)) SensorStatus.WARNING_ZONE_OFF
            else if (it.isBitSet(14)) SensorStatus.ALARM_ZONE_OFF
            else SensorStatus.DISABLED
        } ?: SensorStatus.DISABLED
        // Bit 15 outranks bit 4. The result is SETTING_ENABLED whenever bit 15 is set, and
        // ENGINE_STARTED only with bit 4 set and bit 15 clear. timeToStopInSeconds is always null
        // here.
        val autostartSettings = AutomaticStartState(
            status = from.bit_state_1?.let {
                if (it.isBitSet(15)) AutomaticStartState.AutomaticStartStatus.SETTING_ENABLED
                else if (it.isBitSet(4)) AutomaticStartState.AutomaticStartStatus.ENGINE_STARTED
                else AutomaticStartState.AutomaticStartStatus.DISABLED
            } ?: AutomaticStartState.AutomaticStartStatus.DISABLED,
            null
        )
        // Bit 29, stored as CarState.preHeater.
        val hjt = from.bit_state_1?.let {
            if (it.isBitSet(29)) ServiceZoneStatus.ON else ServiceZoneStatus.OFF
        } ?: ServiceZoneStatus.OFF
        // Only the overall level is filled; the tank list stays empty.
        val fuel = FuelState(
            total = from.fuel,
            known = emptyList()
        )
        // A missing id becomes -1. Both time fields come from dtime read as epoch seconds in UTC,
        // so a missing dtime gives epoch zero; time is stored as serverTime. Title keys are built
        // from the event ids: eventid1 = 5 and eventid2 = 2 look up event_5_title and
        // event_5_2_title. A null id is concatenated as the text null, giving keys such as
        // event_null_title.
        return DeviceEvent(
            deviceId = from.dev_id,
            id = from.id ?: -1L,
            time = Instant.fromEpochSeconds(
                from.dtime ?: 0L, 0L
            ).toLocalDateTime(TimeZone.UTC),
            deviceTime = Instant.fromEpochSeconds(
                from.dtime ?: 0L, 0L
            ).toLocalDateTime(TimeZone.UTC),
            coordinates = Coordinates(from.x, from.y),
            parameter1 = from.eventid1,
            parameter2 = from.eventid2,
            carState = CarState(
                engineState = engineState,
                cabinTemp = cabinTemp,
                outdoorTemp = outdoorTemp,
                power = power,
                handbrake = handbrake,
                leftFront = leftFront,
                leftRear = leftRear,
                rightFront = rightFront,
                rightRear = rightRear,
                rightBack = rightBack,
                leftBack = leftBack,
                secondLeft = secondLeft,
                secondRight = secondRight,
                centralDoors = centralDoors,
                extraSensor1 = extraSensor1,
                extraSensor2 = extraSensor2,
                autostartSettings = autostartSettings,
                hjt = hjt,
                fuel = fuel,
                null,
                null
            ),
            alarmDeviceState = alarmDeviceState,
            eventName = eventStrings["event_" + from.eventid1 + "_title"],
            eventDescription = eventStrings["event_" + from.eventid1 + "_" + from.eventid2 + "_title"]
        )
    }
}

/*
 * The argument names that this mapper passes, matched to the entities' own parameters: each
 * function hands its arguments on to the entity's constructor under the entity's names.
 */
private fun AlarmDeviceState(
    securityStatus: SecurityStatus,
    engineBlockade: ServiceZoneStatus,
    securityShadow: ServiceZoneStatus,
    ignition: Boolean,
    gsmSignal: GsmState,
    gps: GpsState,
    handsFreeStatus: HandsFreeStatus,
    sirenWarning: SirenSignalStatus
) = AlarmDeviceState(
    securityStatus = securityStatus,
    serviceMode = engineBlockade,
    programMode = securityShadow,
    isAlarm = ignition,
    gsm = gsmSignal,
    gps = gps,
    handsFreeStatus = handsFreeStatus,
    sirenSignalStatus = sirenWarning
)

/**
 * gsmStatus receives the hood bit, smsEnabled the connection bit and callsEnabled the tags bit.
 */
private fun GsmState(
    hood: ServiceZoneStatus,
    level: Int,
    hasConnection: Boolean,
    tags: Boolean,
    simCards: List<GsmSim>
) = GsmState(
    gsmStatus = hood,
    gsmLevel = level,
    smsEnabled = hasConnection,
    callsEnabled = tags,
    simCards = simCards
)

/**
 * hasGlonass fills isGpsEnabled, and hasGps fills isTrackingEnabled.
 */
private fun GpsState(
    hasGlonass: Boolean,
    hasGps: Boolean,
    coordinates: Coordinates,
    azimuth: Float?,
    mileage: Int?,
    speed: Float?,
    isEvacuating: Boolean,
    isMoving: Boolean
) = GpsState(
    isGpsEnabled = hasGlonass,
    isTrackingEnabled = hasGps,
    coordinates = coordinates,
    rotation = azimuth,
    mileage = mileage,
    speed = speed,
    isEvacuating = isEvacuating,
    isMoving = isMoving
)

private fun AutomaticStartState(
    status: AutomaticStartState.AutomaticStartStatus,
    timeToStopInSeconds: Int?
) = AutomaticStartState(
    automaticStartStatus = status,
    timeToStopInSeconds = timeToStopInSeconds
)

/**
 * total becomes fuelLevel, and known becomes tanks.
 */
private fun FuelState(
    total: Int?,
    known: List<FuelTank> = emptyList()
) = FuelState(
    fuelLevel = total,
    tanks = known
)

/**
 * transform passes no trackId, body or eventType, so they keep their defaults of null, null and
 * EVENT. parameter1 and parameter2 become eventId1 and eventId2, and eventName and
 * eventDescription become title and subTitle.
 */
private fun DeviceEvent(
    id: Long? = null,
    deviceTime: LocalDateTime = Instant.fromEpochMilliseconds(0).toLocalDateTime(TimeZone.UTC),
    coordinates: Coordinates,
    trackId: Long? = null,
    deviceId: Long? = null,
    alarmDeviceState: AlarmDeviceState? = null,
    carState: CarState? = null,
    parameter1: Int? = null,
    parameter2: Int? = null,
    body: EventBody? = null,
    eventType: EventType = EventType.EVENT,
    eventName: String?,
    eventDescription: String?,
    time: LocalDateTime = Instant.fromEpochMilliseconds(0).toLocalDateTime(TimeZone.UTC)
) = DeviceEvent(
    id = id,
    deviceTime = deviceTime,
    coordinates = coordinates,
    trackId = trackId,
    deviceId = deviceId,
    deviceState = alarmDeviceState,
    carState = carState,
    eventId1 = parameter1,
    eventId2 = parameter2,
    body = body,
    eventType = eventType,
    title = eventName,
    subTitle = eventDescription,
    serverTime = time
)

/**
 * transform passes null for canState and evState. The door arguments reach differently named
 * fields; for example, rightFront becomes rearLeftDoor and rightRear becomes rearRightDoor.
 */
private fun CarState(
    engineState: EngineState,
    cabinTemp: Int?,
    outdoorTemp: Int?,
    power: Float?,
    handbrake: Boolean,
    leftFront: AlarmZoneStatus,
    leftRear: AlarmZoneStatus,
    rightFront: AlarmZoneStatus,
    rightRear: AlarmZoneStatus,
    rightBack: AlarmZoneStatus,
    leftBack: AlarmZoneStatus,
    secondLeft: AlarmZoneStatus,
    secondRight: AlarmZoneStatus,
    centralDoors: AlarmZoneStatus,
    extraSensor1: SensorStatus,
    extraSensor2: SensorStatus,
    autostartSettings: AutomaticStartState,
    hjt: ServiceZoneStatus,
    fuel: FuelState,
    canState: CanState?,
    evState: EvState?
) = CarState(
    engineState = engineState,
    cabinTemp = cabinTemp,
    outsideTemp = outdoorTemp,
    voltage = power,
    light = handbrake,
    frontLeftDoor = leftFront,
    frontRightDoor = leftRear,
    rearLeftDoor = rightFront,
    rearRightDoor = rightRear,
    ignition = rightBack,
    brake = leftBack,
    parking = secondLeft,
    hood = secondRight,
    trunk = centralDoors,
    additionalSensor = extraSensor1,
    shockSensor = extraSensor2,
    automaticStart = autostartSettings,
    preHeater = hjt,
    fuel = fuel,
    canState = canState,
    evState = evState
)
