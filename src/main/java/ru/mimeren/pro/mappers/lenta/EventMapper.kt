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

/**
 * Maps one feed item to a service, device or track event. It returns null when the item has no obj
 * or an unknown type, so callers must drop nulls.
 */
class EventMapper : Mapper<ApiLentaItem, BaseEvent?> {

    /**
     * One metadata mapper is created per EventMapper and reused for every service item.
     */
    private val eventMetadataMapper = EventMetadataMapper()

    // Item types: 0 - device event, 1 - service event, 2 - track; anything else is skipped
    override fun transform(from: ApiLentaItem): BaseEvent? =
        from.obj?.let { apiEvent ->
            when (from.type) {
                // Service events take their coordinates from parsed metadata, so when values is
                // null both latitude and longitude end up null.
                1 -> {
                    val metadata = apiEvent.values?.let { eventMetadataMapper.transform(it) }
                    // A missing id becomes -1. A missing time or dtime_rec becomes epoch second 0,
                    // which is 1970-01-01T00:00 in UTC, instead of being rejected.
                    ServiceEvent(
                        id = apiEvent.id ?: -1L,
                        deviceTime = Instant.fromEpochSeconds(from.time ?: 0L)
                            .toLocalDateTime(TimeZone.UTC),
                        coordinates = Coordinates(
                            lat = metadata?.latitude,
                            long = metadata?.longitude
                        ),
                        deviceId = apiEvent.dev_id,
                        typeId = apiEvent.type,
                        extendTypeId = apiEvent.values?.event,
                        ruleId = apiEvent.rule_id,
                        paramId = apiEvent.param_id,
                        metadata = metadata,
                        geofenceId = apiEvent.geozone_id,
                        // service event type 14 is the extended one
                        eventType = if (apiEvent.type == 14) {
                            EventType.EXTENDED_SERVICE_EVENT
                        } else {
                            EventType.SERVICE_EVENT
                        },
                        title = null,
                        serverTime = Instant.fromEpochSeconds(apiEvent.dtime_rec ?: 0L)
                            .toLocalDateTime(TimeZone.UTC)
                    )
                }

                // Device events use x and y as they arrive; unlike tracks, they are not divided by
                // 1,000,000.
                0 -> {
                    // Every flag is read from bit_state_1; when it is null, each one falls back to
                    // its off, false or disabled value instead of failing. The immobilizer is
                    // always OFF, and GPS speed and voltage are always null for feed events.
                    val deviceState = AlarmDeviceState(
                        securityStatus = apiEvent.bit_state_1?.let { states ->
                            when {
                                // Bit 30 is tested before bit 0, so ACTIVE_ARMED wins when both
                                // are set; swapping the branches would report plain ARMED for that
                                // state.
                                isBitSet(states, 30) -> SecurityStatus.ACTIVE_ARMED
                                isBitSet(states, 0) -> SecurityStatus.ARMED
                                else -> SecurityStatus.DISARMED
                            }
                        } ?: SecurityStatus.DISARMED,
                        serviceMode = if (apiEvent.bit_state_1?.let { isBitSet(it, 34) } == true) ServiceZoneStatus.ON else ServiceZoneStatus.OFF,
                        programMode = ServiceZoneStatus.OFF,
                        isAlarm = apiEvent.bit_state_1?.let { isBitSet(it, 1) } ?: false,
                        gsm = GsmState(
                            if (apiEvent.bit_state_1?.let { isBitSet(it, 7) } == true) ServiceZoneStatus.ON else ServiceZoneStatus.OFF,
                            gsmLevel = apiEvent.gsm_level ?: 0,
                            smsEnabled = apiEvent.bit_state_1?.let { isBitSet(it, 16) } ?: false,
                            callsEnabled = apiEvent.bit_state_1?.let { isBitSet(it, 17) } ?: false,
                            simCards = listOf()
                        ),
                        gps = GpsState(
                            isGpsEnabled = apiEvent.bit_state_1?.let { isBitSet(it, 8) } ?: false,
                            isTrackingEnabled = apiEvent.bit_state_1?.let { isBitSet(it, 9) } ?: false,
                            coordinates = Coordinates(
                                lat = apiEvent.x,
                                long = apiEvent.y
                            ),
                            rotation = apiEvent.rot?.toFloat(),
                            speed = null,
                            mileage = null,
                            isEvacuating = false,
                            isMoving = false
                        ),
                        handsFreeStatus = apiEvent.bit_state_1?.let { states ->
                            when {
                                // The combined case has to come first; with bit 5 or bit 6 tested
                                // alone first, ARMING_AND_DISARMING could never be returned.
                                isBitSet(states, 5) && isBitSet(states, 6) -> HandsFreeStatus.ARMING_AND_DISARMING
                                isBitSet(states, 5) -> HandsFreeStatus.ONLY_ARMING
                                isBitSet(states, 6) -> HandsFreeStatus.ONLY_DISARMING
                                else -> HandsFreeStatus.OFF
                            }
                        } ?: HandsFreeStatus.OFF,
                        sirenSignalStatus = apiEvent.bit_state_1?.let { states ->
                            when {
                                // Bit 19 takes priority over bit 20 when both are set.
                                isBitSet(states, 19) -> SirenSignalStatus.ONLY_WARNING_SIGNALS
                                isBitSet(states, 20) -> SirenSignalStatus.ONLY_SIGNALS
                                else -> SirenSignalStatus.OFF
                            }
                        } ?: SirenSignalStatus.OFF,
                    )
                    // The body JSON is decoded with the shared parser, and any decoding exception
                    // is not caught here, so it leaves transform. Relay values map to true only
                    // when equal to 1, e.g. [1, 0, 2] gives [true, false, false].
                    DeviceEvent(
                        id = apiEvent.id ?: -1L,
                        deviceTime = Instant.fromEpochSeconds(from.time ?: 0L)
                            .toLocalDateTime(TimeZone.UTC),
                        coordinates = Coordinates(
                            lat = apiEvent.x,
                            long = apiEvent.y
                        ),
                        deviceId = apiEvent.dev_id,
                        deviceState = deviceState,
                        carState = CarState(
                            engineState = EngineState(
                                engineStatus = if (apiEvent.bit_state_1?.let { isBitSet(it, 2) } == true) EngineStatus.START else EngineStatus.STOP,
                                temperature = apiEvent.engine_temp,
                                rpm = apiEvent.engine_rpm
                            ),
                            cabinTemp = apiEvent.cabin_temp,
                            outsideTemp = apiEvent.out_temp,
                            voltage = apiEvent.voltage,
                            light = apiEvent.bit_state_1?.let { isBitSet(it, 18) }
                                ?: false,
                            frontLeftDoor = if (apiEvent.bit_state_1?.let { isBitSet(it, 21) } == true) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                            frontRightDoor = if (apiEvent.bit_state_1?.let { isBitSet(it, 22) } == true) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                            rearLeftDoor = if (apiEvent.bit_state_1?.let { isBitSet(it, 23) } == true) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                            rearRightDoor = if (apiEvent.bit_state_1?.let { isBitSet(it, 24) } == true) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                            ignition = if (apiEvent.bit_state_1?.let { isBitSet(it, 3) } == true) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                            brake = if (apiEvent.bit_state_1?.let { isBitSet(it, 28) } == true) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                            parking = if (apiEvent.bit_state_1?.let { isBitSet(it, 27) } == true) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                            hood = if (apiEvent.bit_state_1?.let { isBitSet(it, 26) } == true) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                            trunk = if (apiEvent.bit_state_1?.let { isBitSet(it, 25) } == true) AlarmZoneStatus.OPEN else AlarmZoneStatus.OFF,
                            additionalSensor = when {
                                // Bit 12 takes priority over bit 11; when neither is set the
                                // sensor reads DISABLED, which is also the result when bit_state_1
                                // is missing.
                                apiEvent.bit_state_1?.let { isBitSet(it, 12) } == true -> SensorStatus.ALARM_ZONE_OFF
                                apiEvent.bit_state_1?.let { isBitSet(it, 11) } == true -> SensorStatus.WARNING_ZONE_OFF
                                else -> SensorStatus.DISABLED
                            },
                            shockSensor = when {
                                // Same rule as the accelerometer, with bit 14 over bit 13.
                                apiEvent.bit_state_1?.let { isBitSet(it, 14) } == true -> SensorStatus.ALARM_ZONE_OFF
                                apiEvent.bit_state_1?.let { isBitSet(it, 13) } == true -> SensorStatus.WARNING_ZONE_OFF
                                else -> SensorStatus.DISABLED
                            },
                            automaticStart = AutomaticStartState(
                                when {
                                    // Bit 15 wins over bit 4, so ENGINE_STARTED is reported only
                                    // when the setting bit is clear.
                                    apiEvent.bit_state_1?.let { isBitSet(it, 15) } == true -> AutomaticStartState.AutomaticStartStatus.SETTING_ENABLED
                                    apiEvent.bit_state_1?.let { isBitSet(it, 4) } == true -> AutomaticStartState.AutomaticStartStatus.ENGINE_STARTED
                                    else -> AutomaticStartState.AutomaticStartStatus.DISABLED
                                },
                                null
                            ),
                            preHeater = when {
                                // Only bit 29 turns extended information ON; otherwise, including
                                // when bit_state_1 is missing, it stays OFF.
                                apiEvent.bit_state_1?.let { isBitSet(it, 29) } == true -> ServiceZoneStatus.ON
                                else -> ServiceZoneStatus.OFF
                            },
                            canState = null,
                            fuel = FuelState(
                                fuelLevel = apiEvent.fuel,
                                tanks = listOf()
                            ),
                            evState = null
                        ),
                        eventId1 = apiEvent.eventid1,
                        eventId2 = apiEvent.eventid2,
                        body = apiEvent.body
                            ?.let { JsonProvider.jsonParser.decodeFromString(ApiEventBody.serializer(), it) }
                            ?.let { body ->
                                EventBody(
                                    phone = body.phone,
                                    tagNum = body.metka,
                                    tagVoltage = body.metkaVolt,
                                    keychainNum = body.brelok,
                                    keychainVoltage = body.brelokVolt,
                                    relayStatuses = body.relay?.map { it == 1 },
                                    status = body.status,
                                    timezone = body.timezone,
                                    radius = body.radius,
                                    message = body.message
                                )
                            },
                        title = null,
                        subTitle = null,
                        serverTime = Instant.fromEpochSeconds(apiEvent.dtime_rec ?: 0L)
                            .toLocalDateTime(TimeZone.UTC)
                    )
                }

                // Track times are seconds scaled to milliseconds, so start = 1 gives 1000 ms, the
                // same instant fromEpochSeconds(1) would give. A missing id becomes 0 here, not -1
                // as for the other kinds, and a missing closed flag counts as closed.
                2 -> TrackEvent(
                    id = apiEvent.id ?: 0L,
                    deviceTime = Instant.fromEpochMilliseconds((apiEvent.start ?: 0L) * 1000L)
                        .toLocalDateTime(TimeZone.UTC),
                    // track coordinates come in millionths of a degree
                    startCoordinates = Coordinates(
                        lat = (apiEvent.start_x ?: 0f) / 1_000_000f,
                        long = (apiEvent.start_y ?: 0f) / 1_000_000f
                    ),
                    endCoordinates = Coordinates(
                        lat = (apiEvent.end_x ?: 0f) / 1_000_000f,
                        long = (apiEvent.end_y ?: 0f) / 1_000_000f
                    ),
                    deviceId = apiEvent.dev_id,
                    trackId = apiEvent.id,
                    start = Instant.fromEpochMilliseconds((apiEvent.start ?: 0L) * 1000L)
                        .toLocalDateTime(TimeZone.UTC),
                    end = Instant.fromEpochMilliseconds((apiEvent.end ?: 0L) * 1000L)
                        .toLocalDateTime(TimeZone.UTC),
                    length = apiEvent.len ?: 0f,
                    speed = apiEvent.speed ?: 0f,
                    closed = (apiEvent.closed ?: 1) == 1,
                    serverTime = Instant.fromEpochSeconds(apiEvent.dtime_rec ?: 0L)
                        .toLocalDateTime(TimeZone.UTC)
                )

                else -> null
            }
        }

}
