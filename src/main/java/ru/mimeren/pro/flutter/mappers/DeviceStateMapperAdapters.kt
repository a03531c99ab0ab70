package ru.mimeren.pro.flutter.mappers

import ru.mimeren.pro.domain.entity.state.status.AlarmDeviceState
import ru.mimeren.pro.domain.entity.state.status.AlarmZoneStatus
import ru.mimeren.pro.domain.entity.state.status.AutomaticStartState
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
import ru.mimeren.pro.domain.entity.state.status.SecurityStatus
import ru.mimeren.pro.domain.entity.state.status.SensorStatus
import ru.mimeren.pro.domain.entity.state.status.ServiceZoneStatus
import ru.mimeren.pro.domain.entity.state.status.SirenSignalStatus

/*
 * The named-argument forms in which DeviceStateFromAlarmDeviceStateMapper builds the domain state
 * entities, each passed on to the entity's own constructor.
 */

/** `AlarmDeviceState(serviceZoneStatus =, alarmOn =, ...)` as the mapper builds it. */
internal fun AlarmDeviceState(
    securityStatus: SecurityStatus,
    serviceZoneStatus: ServiceZoneStatus,
    programMode: ServiceZoneStatus,
    alarmOn: Boolean,
    gsm: GsmState,
    gps: GpsState,
    handsFreeStatus: HandsFreeStatus,
    sirenSignalStatus: SirenSignalStatus,
) = AlarmDeviceState(
    securityStatus = securityStatus,
    serviceMode = serviceZoneStatus,
    programMode = programMode,
    isAlarm = alarmOn,
    gsm = gsm,
    gps = gps,
    handsFreeStatus = handsFreeStatus,
    sirenSignalStatus = sirenSignalStatus,
)

/** `GsmState(smsOn =, callingIsOn =, phones =)` as the mapper builds it; phones are the SIM cards. */
internal fun GsmState(
    gsmStatus: ServiceZoneStatus,
    gsmLevel: Int,
    smsOn: Boolean,
    callingIsOn: Boolean,
    phones: List<GsmSim>,
) = GsmState(
    gsmStatus = gsmStatus,
    gsmLevel = gsmLevel,
    smsEnabled = smsOn,
    callsEnabled = callingIsOn,
    simCards = phones,
)

/** `GpsState(gpsOn =, trackingOn =, ..., evacuating, moving =)` as the mapper builds it. */
internal fun GpsState(
    gpsOn: Boolean,
    trackingOn: Boolean,
    coordinates: Coordinates,
    rotation: Float?,
    mileage: Int?,
    speed: Float?,
    isEvacuating: Boolean,
    moving: Boolean,
) = GpsState(
    isGpsEnabled = gpsOn,
    isTrackingEnabled = trackingOn,
    coordinates = coordinates,
    rotation = rotation,
    mileage = mileage,
    speed = speed,
    isEvacuating = isEvacuating,
    isMoving = moving,
)

/** `EngineState(status =, ...)` as the mapper builds it. */
internal fun EngineState(status: EngineStatus, temperature: Int?, rpm: Int?) =
    EngineState(engineStatus = status, temperature = temperature, rpm = rpm)

/** `AutomaticStartState(status =, timeToStopSeconds =)` as the mapper builds it. */
internal fun AutomaticStartState(
    status: AutomaticStartState.AutomaticStartStatus,
    timeToStopSeconds: Int?,
) = AutomaticStartState(automaticStartStatus = status, timeToStopInSeconds = timeToStopSeconds)

/** `FuelState(fuelPercentage =, moments =)` as the mapper builds it; the moments are the tanks. */
internal fun FuelState(fuelPercentage: Int?, moments: List<FuelTank>) =
    FuelState(fuelLevel = fuelPercentage, tanks = moments)

/**
 * `CanState(frontLeftWindowStatus =, ..., plannedTo =, equipment =)` as the mapper builds it. The
 * domain CanState holds no planned maintenance or equipment, and the unit reports no climate.
 */
internal fun CanState(
    totalMileage: Long?,
    distanceToEmpty: Int?,
    mileageToMaintenance: Int?,
    daysToMaintenance: Int?,
    fuelConsumption: Int?,
    consumptionAfterFueling: Int?,
    averageSpeed: Int?,
    frontLeftTpms: Float?,
    frontRightTpms: Float?,
    rearLeftTpms: Float?,
    rearRightTpms: Float?,
    reserveTpms: Float?,
    lowWasherLiquid: Boolean,
    frontLeftWindowStatus: Boolean,
    frontRightWindowStatus: Boolean,
    rearLeftWindowStatus: Boolean,
    rearRightWindowStatus: Boolean,
    needBrakePadsExchange: Boolean,
    @Suppress("UNUSED_PARAMETER") plannedTo: Any?,
    @Suppress("UNUSED_PARAMETER") equipment: Any?,
) = CanState(
    totalMileage = totalMileage,
    distanceToEmpty = distanceToEmpty,
    mileageToMaintenance = mileageToMaintenance,
    daysToMaintenance = daysToMaintenance,
    fuelConsumption = fuelConsumption,
    consumptionAfterFueling = consumptionAfterFueling,
    averageSpeed = averageSpeed,
    frontLeftTpms = frontLeftTpms,
    frontRightTpms = frontRightTpms,
    rearLeftTpms = rearLeftTpms,
    rearRightTpms = rearRightTpms,
    reserveTpms = reserveTpms,
    lowWasherLiquid = lowWasherLiquid,
    isFrontLeftWindowOpen = frontLeftWindowStatus,
    isFrontRightWindowOpen = frontRightWindowStatus,
    isRearLeftWindowOpen = rearLeftWindowStatus,
    isRearRightWindowOpen = rearRightWindowStatus,
    needBrakePadsExchange = needBrakePadsExchange,
    canClimateState = null,
    canClimateFeatures = null,
)

/**
 * `EvState(batteryPercentage =, chargingTime =, ...)` as the mapper builds it; the charging time is
 * the charging duration, and the domain EvState holds no charging speed, buzzer or charge limit.
 */
internal fun EvState(
    chargingState: EvState.ChargingState,
    batteryStateOfHealth: Float?,
    batteryPercentage: Float?,
    chargingTime: Int?,
    batteryTemperature: Int?,
    distanceToEmpty: Int?,
    @Suppress("UNUSED_PARAMETER") chargingTimeSpeed: Any?,
    @Suppress("UNUSED_PARAMETER") stopBuzzer: Any?,
    @Suppress("UNUSED_PARAMETER") chargeLimit: Any?,
) = EvState(
    chargingState = chargingState,
    batteryStateOfHealth = batteryStateOfHealth,
    batteryStateOfCharge = batteryPercentage,
    batteryStateOfChargeStart = null,
    batteryTemperature = batteryTemperature,
    distanceToEmpty = distanceToEmpty,
    batteryHeating = null,
    chargingStart = null,
    chargingDurationInSeconds = chargingTime,
)

/** `CarState(frontLeftDoorStatus =, hoodStatus =, fuelState =, ...)` as the mapper builds it. */
internal fun CarState(
    engineState: EngineState,
    cabinTemp: Int?,
    outsideTemp: Int?,
    voltage: Float?,
    light: Boolean,
    frontLeftDoorStatus: AlarmZoneStatus,
    frontRightDoorStatus: AlarmZoneStatus,
    rearLeftDoorStatus: AlarmZoneStatus,
    rearRightDoorStatus: AlarmZoneStatus,
    ignition: AlarmZoneStatus,
    brake: AlarmZoneStatus,
    parking: AlarmZoneStatus,
    hoodStatus: AlarmZoneStatus,
    trunkStatus: AlarmZoneStatus,
    additionalSensorStatus: SensorStatus,
    shockSensorStatus: SensorStatus,
    automaticStartState: AutomaticStartState,
    preHeaterStatus: ServiceZoneStatus,
    fuelState: FuelState,
    canState: CanState?,
    evState: EvState?,
) = CarState(
    engineState = engineState,
    cabinTemp = cabinTemp,
    outsideTemp = outsideTemp,
    voltage = voltage,
    light = light,
    frontLeftDoor = frontLeftDoorStatus,
    frontRightDoor = frontRightDoorStatus,
    rearLeftDoor = rearLeftDoorStatus,
    rearRightDoor = rearRightDoorStatus,
    ignition = ignition,
    brake = brake,
    parking = parking,
    hood = hoodStatus,
    trunk = trunkStatus,
    additionalSensor = additionalSensorStatus,
    shockSensor = shockSensorStatus,
    automaticStart = automaticStartState,
    preHeater = preHeaterStatus,
    fuel = fuelState,
    canState = canState,
    evState = evState,
)
