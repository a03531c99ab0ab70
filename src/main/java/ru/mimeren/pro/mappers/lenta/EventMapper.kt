/*
 * Converts feed items from the network layer into domain events. Each item becomes a service
 * event, a device event, or a track, or null. A device event carries alarm and car state decoded
 * from one bit-field. EventMapper.transform picks the branch by the item's type and reads the
 * item's payload object. The private functions further down take the argument names this mapper
 * uses and forward them under the domain entities' own parameter names, so each source field
 * reaches its domain field through both layers. Timestamps are epoch seconds turned into UTC local
 * date-times, and absent numbers fall back to zero or fixed defaults instead of failing.
 */
package ru.mimeren.pro.mappers.lenta

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import ru.melritra.common.data.mappers.Mapper
import ru.melritra.common.utils.isBitSet
import ru.mimeren.pro.utils.isBitSet
import ru.mimeren.pro.data.network.entity.lenta.ApiLentaItem
import ru.mimeren.pro.di.JsonProvider
import ru.mimeren.pro.domain.entity.events.BaseEvent
import ru.mimeren.pro.domain.entity.events.DeviceEvent
import ru.mimeren.pro.domain.entity.events.EventBody
import ru.mimeren.pro.domain.entity.events.EventType
import ru.mimeren.pro.domain.entity.events.ServiceEvent
import ru.mimeren.pro.domain.entity.events.TrackEvent
import ru.mimeren.pro.domain.entity.state.status.AlarmDeviceState
import ru.mimeren.pro.domain.entity.state.status.AlarmZoneStatus
import ru.mimeren.pro.domain.entity.state.status.AutomaticStartState
import ru.mimeren.pro.domain.entity.state.status.CarState
import ru.mimeren.pro.domain.entity.state.status.Coordinates
import ru.mimeren.pro.domain.entity.state.status.EngineState
import ru.mimeren.pro.domain.entity.state.status.EngineStatus
import ru.mimeren.pro.domain.entity.state.status.FuelState
import ru.mimeren.pro.domain.entity.state.status.GpsState
import ru.mimeren.pro.domain.entity.state.status.GsmState
import ru.mimeren.pro.domain.entity.state.status.HandsFreeStatus
import ru.mimeren.pro.domain.entity.state.status.SecurityStatus
import ru.mimeren.pro.domain.entity.state.status.SensorStatus
import ru.mimeren.pro.domain.entity.state.status.ServiceZoneStatus
import ru.mimeren.pro.domain.entity.state.status.SirenSignalStatus
import ru.mimeren.pro.data.network.entity.lenta.ApiEventBody
import kotlinx.datetime.LocalDateTime
import ru.mimeren.pro.domain.entity.events.EventMetadata
import ru.mimeren.pro.domain.entity.geofence.Geofence
import ru.mimeren.pro.domain.entity.state.status.GsmSim
import ru.mimeren.pro.domain.entity.state.status.CanState
import ru.mimeren.pro.domain.entity.state.status.EvState
import ru.mimeren.pro.domain.entity.state.status.FuelTank

/**
 * Holds no state of its own besides its one metadata mapper. transform yields null when the item
 * has no payload object, before the type is looked at, as well as for an unrecognised type.
 */
class EventMapper : Mapper<ApiLentaItem, BaseEvent?> {

    /**
     * Used only in the service branch, where it turns the payload's values into metadata that
     * supplies both the coordinates and the metadata field.
     */
    private val eventMetadataMapper = EventMetadataMapper()

    // Item types: 0 - device event, 1 - service event, 2 - track; anything else is skipped
    override fun transform(from: ApiLentaItem): BaseEvent? =
        from.obj?.let { apiEvent ->
            when (from.type) {
                // Service event. A missing id becomes -1, and missing times fall back to zero
                // epoch seconds, so a null time still yields a valid UTC date-time. createdAt is
                // passed as null, and the adapter below forwards it as the title.
                1 -> {
                    // Computed once and reused twice: when values is null, metadata is null, so
                    // both coordinates and the metadata field come out null.
                    val metadata = apiEvent.values?.let { eventMetadataMapper.transform(it) }
                    ServiceEvent(
                        id = apiEvent.id ?: -1L,
                        dateTime = Instant.fromEpochSeconds(from.time ?: 0L)
                            .toLocalDateTime(TimeZone.UTC),
                        coordinates = Coordinates(
                            latitude = metadata?.latitude,
                            longitude = metadata?.longitude
                        ),
                        deviceId = apiEvent.dev_id,
                        type = apiEvent.type,
                        event = apiEvent.values?.event,
                        ruleId = apiEvent.rule_id,
                        paramId = apiEvent.param_id,
                        metadata = metadata,
                        geozoneId = apiEvent.geozone_id,
                        // service event type 14 is the extended one
                        eventType = if (apiEvent.type == 14) {
                            EventType.EXTENDED_SERVICE_EVENT
                        } else {
                            EventType.SERVICE_EVENT
                        },
                        createdAt = null,
                        createdAtSystem = Instant.fromEpochSeconds(apiEvent.dtime_rec ?: 0L)
                            .toLocalDateTime(TimeZone.UTC)
                    )
                }

                // Device event. Every status flag below is read from bit_state_1. When that field
                // is null, each flag takes its off or false default, so a payload without state
                // bits still maps to a fully built state instead of null.
                0 -> {
                    // The adapters at the end of the file forward several of these under other
                    // names. Bit 34 ends up in serviceMode and bit 1 in isAlarm. Bit 7 goes to
                    // gsmStatus, bits 16 and 17 to smsEnabled and callsEnabled, and bits 8 and 9
                    // to isGpsEnabled and isTrackingEnabled. programMode is always OFF here.
                    val deviceState = AlarmDeviceState(
                        securityStatus = apiEvent.bit_state_1?.let { states ->
                            when {
                                // Order matters: bit 30 is tested first, so a value with both bits
                                // 30 and 0 set gives ACTIVE_ARMED, and only bit 0 on its own gives
                                // ARMED.
                                isBitSet(states, 30) -> SecurityStatus.ACTIVE_ARMED
                                isBitSet(states, 0) -> SecurityStatus.ARMED
                                else -> SecurityStatus.DISARMED
                            }
                        } ?: SecurityStatus.DISARMED,
                        domoticaZoneStatus = if (apiEvent.bit_state_1?.let { isBitSet(it, 34) } == true) ServiceZoneStatus.ON else ServiceZoneStatus.OFF,
                        immobilizerStatus = ServiceZoneStatus.OFF,
                        checkEngineStatus = apiEvent.bit_state_1?.let { isBitSet(it, 1) } ?: false,
                        gsm = GsmState(
                            if (apiEvent.bit_state_1?.let { isBitSet(it, 7) } == true) ServiceZoneStatus.ON else ServiceZoneStatus.OFF,
                            level = apiEvent.gsm_level ?: 0,
                            hasMetkaAlert = apiEvent.bit_state_1?.let { isBitSet(it, 16) } ?: false,
                            hasBrelokAlert = apiEvent.bit_state_1?.let { isBitSet(it, 17) } ?: false,
                            numbers = listOf()
                        ),
                        gps = GpsState(
                            satelliteCommutationStatus = apiEvent.bit_state_1?.let { isBitSet(it, 8) } ?: false,
                            gpsAntennaStatus = apiEvent.bit_state_1?.let { isBitSet(it, 9) } ?: false,
                            coordinates = Coordinates(
                                latitude = apiEvent.x,
                                longitude = apiEvent.y
                            ),
                            course = apiEvent.rot?.toFloat(),
                            speed = null,
                            boardVoltage = null,
                            reserveVoltagePresence = false,
                            reserveVoltageConsumption = false
                        ),
                        autorunMode = apiEvent.bit_state_1?.let { states ->
                            when {
                                // The combined case must come first: with bits 5 and 6 both set it
                                // gives ARMING_AND_DISARMING, whereas testing bit 5 first would
                                // stop at ONLY_ARMING.
                                isBitSet(states, 5) && isBitSet(states, 6) -> HandsFreeStatus.ARMING_AND_DISARMING
                                isBitSet(states, 5) -> HandsFreeStatus.ONLY_ARMING
                                isBitSet(states, 6) -> HandsFreeStatus.ONLY_DISARMING
                                else -> HandsFreeStatus.OFF
                            }
                        } ?: HandsFreeStatus.OFF,
                        alarmSignalingAtRemoteStart = apiEvent.bit_state_1?.let { states ->
                            when {
                                // Bit 19 outranks bit 20, so when both are set the result is
                                // ONLY_WARNING_SIGNALS.
                                isBitSet(states, 19) -> SirenSignalStatus.ONLY_WARNING_SIGNALS
                                isBitSet(states, 20) -> SirenSignalStatus.ONLY_SIGNALS
                                else -> SirenSignalStatus.OFF
                            }
                        } ?: SirenSignalStatus.OFF,
                    )
                    // Coordinates here are the raw x and y values with no scaling, unlike the
                    // track branch. body, when present, is a JSON string decoded with the shared
                    // parser, and any exception from decoding is not caught here, so it leaves
                    // transform. bodyEx and createdAt are null and eventType keeps its EVENT
                    // default.
                    DeviceEvent(
                        id = apiEvent.id ?: -1L,
                        dateTime = Instant.fromEpochSeconds(from.time ?: 0L)
                            .toLocalDateTime(TimeZone.UTC),
                        coordinates = Coordinates(
                            latitude = apiEvent.x,
                            longitude = apiEvent.y
                        ),
                        deviceId = apiEvent.dev_id,
                        deviceState = deviceState,
                        carState = CarState(
                            engine = EngineState(
                                status = if (apiEvent.bit_state_1?.let { isBitSet(it, 2) } == true) EngineStatus.START else EngineStatus.STOP,
                                temperature = apiEvent.engine_temp,
                                rpm = apiEvent.engine_rpm
                            ),
                            cabinTemperature = apiEvent.cabin_temp,
                            outTemperature = apiEvent.out_temp,
                            boardVoltage = apiEvent.voltage,
                            reserveVoltageConsumption = apiEvent.bit_state_1?.let { isBitSet(it, 18) }
                                ?: false,
                            alarmZoneFrontLeftDoorStatus = if (apiEvent.bit_state_1?.let { isBitSet(it, 21) } == true) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                            alarmZoneFrontRightDoorStatus = if (apiEvent.bit_state_1?.let { isBitSet(it, 22) } == true) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                            alarmZoneRearLeftDoorStatus = if (apiEvent.bit_state_1?.let { isBitSet(it, 23) } == true) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                            alarmZoneRightRearDoorStatus = if (apiEvent.bit_state_1?.let { isBitSet(it, 24) } == true) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                            alarmZoneHoodOrTrunkStatus = if (apiEvent.bit_state_1?.let { isBitSet(it, 3) } == true) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                            alarmZoneRearLeftTireStatus = if (apiEvent.bit_state_1?.let { isBitSet(it, 28) } == true) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                            alarmZoneRearRightTireStatus = if (apiEvent.bit_state_1?.let { isBitSet(it, 27) } == true) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                            alarmZoneFrontLeftTireStatus = if (apiEvent.bit_state_1?.let { isBitSet(it, 26) } == true) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                            alarmZoneFrontRightTireStatus = if (apiEvent.bit_state_1?.let { isBitSet(it, 25) } == true) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                            accelerometerSensitivity = when {
                                // Bit 12 is checked before bit 11, so a value with both set gives
                                // ALARM_ZONE_OFF, which the adapter stores as additionalSensor.
                                // The tilt value below follows the same pattern with bits 14 and
                                // 13 and lands in shockSensor.
                                apiEvent.bit_state_1?.let { isBitSet(it, 12) } == true -> SensorStatus.ALARM_ZONE_OFF
                                apiEvent.bit_state_1?.let { isBitSet(it, 11) } == true -> SensorStatus.WARNING_ZONE_OFF
                                else -> SensorStatus.DISABLED
                            },
                            tiltSensorSensitivity = when {
                                apiEvent.bit_state_1?.let { isBitSet(it, 14) } == true -> SensorStatus.ALARM_ZONE_OFF
                                apiEvent.bit_state_1?.let { isBitSet(it, 13) } == true -> SensorStatus.WARNING_ZONE_OFF
                                else -> SensorStatus.DISABLED
                            },
                            autostartSettingsStatus = AutomaticStartState(
                                when {
                                    // Bit 15 wins over bit 4 when both are set, and the second
                                    // constructor argument is passed as null.
                                    apiEvent.bit_state_1?.let { isBitSet(it, 15) } == true -> AutomaticStartState.AutomaticStartStatus.SETTING_ENABLED
                                    apiEvent.bit_state_1?.let { isBitSet(it, 4) } == true -> AutomaticStartState.AutomaticStartStatus.ENGINE_STARTED
                                    else -> AutomaticStartState.AutomaticStartStatus.DISABLED
                                },
                                null
                            ),
                            extendedInformationEnabled = when {
                                // The adapter forwards this value as preHeater.
                                apiEvent.bit_state_1?.let { isBitSet(it, 29) } == true -> ServiceZoneStatus.ON
                                else -> ServiceZoneStatus.OFF
                            },
                            fioTime = null,
                            fuelState = FuelState(
                                volume = apiEvent.fuel,
                                sensors = listOf()
                            ),
                            bodyEx = null
                        ),
                        eventId1 = apiEvent.eventid1,
                        eventId2 = apiEvent.eventid2,
                        body = apiEvent.body
                            ?.let { JsonProvider.jsonParser.decodeFromString(ApiEventBody.serializer(), it) }
                            ?.let { body ->
                                EventBody(
                                    phone = body.phone,
                                    metka = body.metka,
                                    metkaVolt = body.metkaVolt,
                                    metkaUid = body.brelok,
                                    brelokVolt = body.brelokVolt,
                                    inputs = body.relay?.map { it == 1 },
                                    status = body.status,
                                    timezone = body.timezone,
                                    radius = body.radius,
                                    message = body.message
                                )
                            },
                        bodyEx = null,
                        createdAt = null,
                        createdAtSystem = Instant.fromEpochSeconds(apiEvent.dtime_rec ?: 0L)
                            .toLocalDateTime(TimeZone.UTC)
                    )
                }

                // Track. Unlike the other branches, a missing id becomes 0. start and end are
                // seconds multiplied into milliseconds, so start 90 gives 90_000 ms, the same
                // instant fromEpochSeconds(90) gives, and dateTime and startDate share that value.
                // Coordinates are scaled down, so start_x 55_750_000 becomes 55.75, and a missing
                // one becomes 0. closed defaults to 1, so null counts as closed, while 0 or any
                // other value counts as open. The item id is also passed as driverId, which the
                // adapter forwards as trackId.
                2 -> TrackEvent(
                    id = apiEvent.id ?: 0L,
                    dateTime = Instant.fromEpochMilliseconds((apiEvent.start ?: 0L) * 1000L)
                        .toLocalDateTime(TimeZone.UTC),
                    // track coordinates come in millionths of a degree
                    startCoordinates = Coordinates(
                        latitude = (apiEvent.start_x ?: 0f) / 1_000_000f,
                        longitude = (apiEvent.start_y ?: 0f) / 1_000_000f
                    ),
                    endCoordinates = Coordinates(
                        latitude = (apiEvent.end_x ?: 0f) / 1_000_000f,
                        longitude = (apiEvent.end_y ?: 0f) / 1_000_000f
                    ),
                    deviceId = apiEvent.dev_id,
                    driverId = apiEvent.id,
                    startDate = Instant.fromEpochMilliseconds((apiEvent.start ?: 0L) * 1000L)
                        .toLocalDateTime(TimeZone.UTC),
                    endDate = Instant.fromEpochMilliseconds((apiEvent.end ?: 0L) * 1000L)
                        .toLocalDateTime(TimeZone.UTC),
                    length = apiEvent.len ?: 0f,
                    speed = apiEvent.speed ?: 0f,
                    isClosed = (apiEvent.closed ?: 1) == 1,
                    createdAt = Instant.fromEpochSeconds(apiEvent.dtime_rec ?: 0L)
                        .toLocalDateTime(TimeZone.UTC)
                )

                else -> null
            }
        }

}

/*
 * The argument names that this mapper passes, matched to the entities' own parameters: each
 * function hands its arguments on to the entity's constructor under the entity's names.
 */
private fun ServiceEvent(
    id: Long? = null,
    dateTime: LocalDateTime = Instant.fromEpochSeconds(0).toLocalDateTime(TimeZone.UTC),
    coordinates: Coordinates? = null,
    trackId: Long? = null,
    deviceId: Long? = null,
    type: Int? = null,
    event: Int? = null,
    ruleId: Int? = null,
    paramId: Int? = null,
    metadata: EventMetadata? = null,
    geozoneId: Long? = null,
    geofence: Geofence? = null,
    eventType: EventType = EventType.SERVICE_EVENT,
    createdAt: String?,
    createdAtSystem: LocalDateTime = Instant.fromEpochMilliseconds(0).toLocalDateTime(TimeZone.UTC)
) = ServiceEvent(
    id = id,
    deviceTime = dateTime,
    coordinates = coordinates,
    trackId = trackId,
    deviceId = deviceId,
    typeId = type,
    extendTypeId = event,
    ruleId = ruleId,
    paramId = paramId,
    metadata = metadata,
    geofenceId = geozoneId,
    geofence = geofence,
    eventType = eventType,
    title = createdAt,
    serverTime = createdAtSystem
)

/**
 * Maps the mapper's names onto AlarmDeviceState. domoticaZoneStatus becomes serviceMode,
 * immobilizerStatus becomes programMode and checkEngineStatus becomes isAlarm. autorunMode becomes
 * handsFreeStatus and alarmSignalingAtRemoteStart becomes sirenSignalStatus. There are no
 * defaults, so every argument must be given.
 */
private fun AlarmDeviceState(
    securityStatus: SecurityStatus,
    domoticaZoneStatus: ServiceZoneStatus,
    immobilizerStatus: ServiceZoneStatus,
    checkEngineStatus: Boolean,
    gsm: GsmState,
    gps: GpsState,
    autorunMode: HandsFreeStatus,
    alarmSignalingAtRemoteStart: SirenSignalStatus
) = AlarmDeviceState(
    securityStatus = securityStatus,
    serviceMode = domoticaZoneStatus,
    programMode = immobilizerStatus,
    isAlarm = checkEngineStatus,
    gsm = gsm,
    gps = gps,
    handsFreeStatus = autorunMode,
    sirenSignalStatus = alarmSignalingAtRemoteStart
)

/**
 * The call site passes gsmStatus by position and the rest by name, so gsmStatus must stay first.
 * The two alert flags end up as smsEnabled and callsEnabled, and numbers becomes simCards, which
 * transform always passes empty.
 */
private fun GsmState(
    gsmStatus: ServiceZoneStatus,
    level: Int,
    hasMetkaAlert: Boolean,
    hasBrelokAlert: Boolean,
    numbers: List<GsmSim>
) = GsmState(
    gsmStatus = gsmStatus,
    gsmLevel = level,
    smsEnabled = hasMetkaAlert,
    callsEnabled = hasBrelokAlert,
    simCards = numbers
)

/**
 * The call site names every argument, so the parameter order here need not match it. boardVoltage
 * is forwarded as mileage, and the two reserve-voltage flags go to isEvacuating and isMoving.
 * transform passes null, null and false, false for these, so the resulting fields are fixed.
 */
private fun GpsState(
    satelliteCommutationStatus: Boolean,
    gpsAntennaStatus: Boolean,
    coordinates: Coordinates,
    course: Float?,
    boardVoltage: Int?,
    speed: Float?,
    reserveVoltagePresence: Boolean,
    reserveVoltageConsumption: Boolean
) = GpsState(
    isGpsEnabled = satelliteCommutationStatus,
    isTrackingEnabled = gpsAntennaStatus,
    coordinates = coordinates,
    rotation = course,
    mileage = boardVoltage,
    speed = speed,
    isEvacuating = reserveVoltagePresence,
    isMoving = reserveVoltageConsumption
)

/**
 * coordinates, bodyEx and createdAt have no default and must be passed. bodyEx becomes title and
 * createdAt becomes subTitle. dateTime becomes deviceTime and createdAtSystem becomes serverTime.
 */
private fun DeviceEvent(
    id: Long? = null,
    dateTime: LocalDateTime = Instant.fromEpochMilliseconds(0).toLocalDateTime(TimeZone.UTC),
    coordinates: Coordinates,
    trackId: Long? = null,
    deviceId: Long? = null,
    deviceState: AlarmDeviceState? = null,
    carState: CarState? = null,
    eventId1: Int? = null,
    eventId2: Int? = null,
    body: EventBody? = null,
    eventType: EventType = EventType.EVENT,
    bodyEx: String?,
    createdAt: String?,
    createdAtSystem: LocalDateTime = Instant.fromEpochMilliseconds(0).toLocalDateTime(TimeZone.UTC)
) = DeviceEvent(
    id = id,
    deviceTime = dateTime,
    coordinates = coordinates,
    trackId = trackId,
    deviceId = deviceId,
    deviceState = deviceState,
    carState = carState,
    eventId1 = eventId1,
    eventId2 = eventId2,
    body = body,
    eventType = eventType,
    title = bodyEx,
    subTitle = createdAt,
    serverTime = createdAtSystem
)

/**
 * Forwards each argument to a differently named field. reserveVoltageConsumption becomes light and
 * the hood-or-trunk zone becomes ignition. The rear-left, rear-right, front-left and front-right
 * tyre zones become brake, parking, hood and trunk. The sensitivities go to additionalSensor and
 * shockSensor, fioTime to canState and bodyEx to evState. So bit 28 reaches brake and bit 25
 * reaches trunk.
 */
private fun CarState(
    engine: EngineState,
    cabinTemperature: Int?,
    outTemperature: Int?,
    boardVoltage: Float?,
    reserveVoltageConsumption: Boolean,
    alarmZoneFrontLeftDoorStatus: AlarmZoneStatus,
    alarmZoneFrontRightDoorStatus: AlarmZoneStatus,
    alarmZoneRearLeftDoorStatus: AlarmZoneStatus,
    alarmZoneRightRearDoorStatus: AlarmZoneStatus,
    alarmZoneHoodOrTrunkStatus: AlarmZoneStatus,
    alarmZoneRearLeftTireStatus: AlarmZoneStatus,
    alarmZoneRearRightTireStatus: AlarmZoneStatus,
    alarmZoneFrontLeftTireStatus: AlarmZoneStatus,
    alarmZoneFrontRightTireStatus: AlarmZoneStatus,
    accelerometerSensitivity: SensorStatus,
    tiltSensorSensitivity: SensorStatus,
    autostartSettingsStatus: AutomaticStartState,
    extendedInformationEnabled: ServiceZoneStatus,
    fuelState: FuelState,
    fioTime: CanState?,
    bodyEx: EvState?
) = CarState(
    engineState = engine,
    cabinTemp = cabinTemperature,
    outsideTemp = outTemperature,
    voltage = boardVoltage,
    light = reserveVoltageConsumption,
    frontLeftDoor = alarmZoneFrontLeftDoorStatus,
    frontRightDoor = alarmZoneFrontRightDoorStatus,
    rearLeftDoor = alarmZoneRearLeftDoorStatus,
    rearRightDoor = alarmZoneRightRearDoorStatus,
    ignition = alarmZoneHoodOrTrunkStatus,
    brake = alarmZoneRearLeftTireStatus,
    parking = alarmZoneRearRightTireStatus,
    hood = alarmZoneFrontLeftTireStatus,
    trunk = alarmZoneFrontRightTireStatus,
    additionalSensor = accelerometerSensitivity,
    shockSensor = tiltSensorSensitivity,
    automaticStart = autostartSettingsStatus,
    preHeater = extendedInformationEnabled,
    fuel = fuelState,
    canState = fioTime,
    evState = bodyEx
)

/**
 * volume becomes fuelLevel, and when no sensors are given the tank list is empty, which is what
 * transform always passes.
 */
private fun FuelState(
    volume: Int?,
    sensors: List<FuelTank> = emptyList()
) = FuelState(
    fuelLevel = volume,
    tanks = sensors
)

/**
 * Receives the decoded body from the device branch. There metkaUid is filled from the body's
 * brelok field and ends up as keychainNum, while metka becomes tagNum. inputs arrive already
 * converted from relay integers, where exactly 1 becomes true and any other value false, so [1, 0,
 * 2] gives [true, false, false]. A null relay list stays null.
 */
private fun EventBody(
    phone: String? = null,
    metka: Int? = null,
    metkaVolt: Float? = null,
    metkaUid: Int? = null,
    brelokVolt: Float? = null,
    inputs: List<Boolean>? = null,
    status: Int? = null,
    timezone: Int? = null,
    radius: Int? = null,
    message: String? = null
) = EventBody(
    phone = phone,
    tagNum = metka,
    tagVoltage = metkaVolt,
    keychainNum = metkaUid,
    keychainVoltage = brelokVolt,
    relayStatuses = inputs,
    status = status,
    timezone = timezone,
    radius = radius,
    message = message
)

/**
 * transform names every parameter except events and eventType, so those keep an empty list and
 * TRACK. driverId becomes trackId, and createdAt, a date-time here unlike the strings in the other
 * adapters, becomes serverTime.
 */
private fun TrackEvent(
    id: Long = 0,
    dateTime: LocalDateTime = Instant.fromEpochMilliseconds(0).toLocalDateTime(TimeZone.UTC),
    startCoordinates: Coordinates? = null,
    endCoordinates: Coordinates? = null,
    driverId: Long? = null,
    deviceId: Long? = null,
    startDate: LocalDateTime = Instant.fromEpochMilliseconds(0).toLocalDateTime(TimeZone.UTC),
    endDate: LocalDateTime = Instant.fromEpochMilliseconds(0).toLocalDateTime(TimeZone.UTC),
    length: Float = 0f,
    speed: Float = 0f,
    isClosed: Boolean = false,
    events: List<BaseEvent> = listOf(),
    eventType: EventType = EventType.TRACK,
    createdAt: LocalDateTime = Instant.fromEpochMilliseconds(0).toLocalDateTime(TimeZone.UTC)
) = TrackEvent(
    id = id,
    deviceTime = dateTime,
    startCoordinates = startCoordinates,
    endCoordinates = endCoordinates,
    trackId = driverId,
    deviceId = deviceId,
    start = startDate,
    end = endDate,
    length = length,
    speed = speed,
    closed = isClosed,
    events = events,
    eventType = eventType,
    serverTime = createdAt
)
