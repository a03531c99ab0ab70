/*
 * Decodes a raw telemetry packet from an alarm device into an AlarmDeviceTelemetry model.
 * mapFromBytes rejects packets shorter than 31 bytes and reads the fixed fields at constant
 * offsets. Every field from offset 31 on is read only if the packet reaches it, and a fixed
 * default is used otherwise. Status bytes are split into single flags with isBitSet, and some
 * numbers are scaled by dividing by 10 or 1e6. The decoded values pass through a private top-level
 * function that renames them to the model's parameters, and the event byte passes through a
 * private companion extension that reads it as unsigned.
 */
package ru.melritra.common.bluetooth.protocol.cpuAlarmDevice.mapper

import kotlin.experimental.and
import kotlinx.datetime.LocalDateTime
import ru.melritra.common.alarmDevice.model.AlarmDeviceEventType
import ru.melritra.common.alarmDevice.model.AlarmDeviceTelemetry
import ru.melritra.common.bluetooth.protocol.AlarmDeviceTime
import ru.melritra.common.core.utils.shr
import ru.melritra.common.core.utils.convertToShort
import ru.melritra.common.core.utils.getIntAt
import ru.melritra.common.core.utils.getShortAt
import ru.melritra.common.core.utils.getUIntAt
import ru.melritra.common.core.utils.isBitSet

/**
 * Keeps no state between calls: the constants below give each field's byte offset and width, and
 * mapFromBytes is the only public entry point, so each packet is decoded on its own.
 */
object BleTelemetryMapper {
    // Telemetry size constants
    private const val MIN_TELEMETRY_SIZE = 31

    // Telemetry indices
    private const val TIME_POSITION = 0
    private const val TIME_LENGTH = 4
    /**
     * The two event bytes are read separately: offset 4 is the event type and offset 5 is its
     * range.
     */
    private const val EVENT_TYPE_POSITION = 4
    private const val EVENT_TYPE_LENGTH = 2
    private const val SECURITY_STATUS_POSITION = 6
    private const val N1_POSITION = 7
    private const val N2_POSITION = 8
    private const val N3_POSITION = 9
    private const val N4_POSITION = 10
    /**
     * Lies just past MIN_TELEMETRY_SIZE even though it is grouped with N1 to N4, so it is optional
     * and falls back to 0.
     */
    private const val N5_POSITION = 31
    private const val GPS_INTER_POSITION = 11
    private const val STATUS_12_POSITION = 12
    private const val TACHOMETER_POSITION = 13
    private const val TACHOMETER_LENGTH = 2
    private const val SPEEDOMETER_POSITION = 15
    private const val ENGINE_TEMPERATURE_POSITION = 16
    private const val VEHICLE_TEMPERATURE_POSITION = 17
    private const val AREA_TEMPERATURE_POSITION = 18
    private const val FUEL_LEVEL_POSITION = 19
    private const val SYSTEM_VOLTAGE_POSITION = 20
    private const val SYSTEM_VOLTAGE_LENGTH = 2
    private const val GSM_LEVEL_POSITION = 22
    private const val LATITUDE_POSITION = 23
    private const val LATITUDE_LENGTH = 4
    private const val LONGITUDE_POSITION = 27
    private const val LONGITUDE_LENGTH = 4
    /**
     * Offsets 32 to 63 are reserved for alarm counters, but only the first
     * ALARM_COUNTERS_ACTUAL_LENGTH (17) bytes are copied.
     */
    private const val ALARM_COUNTERS_POSITION = 32
    private const val ALARM_COUNTERS_LENGTH = 32
    private const val ALARM_COUNTERS_ACTUAL_LENGTH = 17
    /**
     * One byte that holds two 4-bit values, split into simLeft and simRight in mapFromBytes.
     */
    private const val SIM_POSITION = 64
    private const val AUTOSTART_TIME_POSITION = 65
    private const val GSM_TYPE_POSITION = 66
    private const val ELECTRIC_CAR_STATUSES_POSITION = 67
    private const val MILEAGE_POSITION = 68
    private const val MILEAGE_LENGTH = 4
    private const val MILEAGE_TO_ZERO_POSITION = 72
    private const val MILEAGE_TO_ZERO_LENGTH = 2
    private const val FUEL_CONSUMPTION_POSITION = 74
    private const val FUEL_CONSUMPTION_LENGTH = 2
    private const val WINDOWS_STATUSES_POSITION = 76
    private const val HIGH_VOLTAGE_BATTERY_TEMPERATURE_POSITION = 77
    private const val SOH_POSITION = 78
    private const val SOH_LENGTH = 2
    private const val SOC_POSITION = 80
    private const val SOC_LENGTH = 2
    /**
     * Five single-byte tyre pressure values at offsets 82 to 86, each read and scaled on its own.
     */
    private const val TPMS_POSITION = 82
    private const val TPMS_LENGTH = 5
    private const val EV_MILEAGE_TO_ZERO_POSITION = 87
    private const val EV_MILEAGE_TO_ZERO_LENGTH = 2

    // Default empty values
    private val emptyShortArray = byteArrayOf(0, 0)

    /**
     * Decodes one packet and attaches deviceId unchanged. Multi-byte fields are read with the
     * getIntAt, getShortAt and getUIntAt helpers. A multi-byte optional field needs the whole
     * field to fit: mileage at 68 with length 4 needs at least 72 bytes. A single-byte one only
     * needs its index to exist, which is what "data.size - 1 >= position" checks.
     */
    fun mapFromBytes(data: ByteArray, deviceId: Long): AlarmDeviceTelemetry {
        // 31 bytes covers offsets 0 through 30, ending with the last longitude byte, so every
        // unguarded read below stays in bounds.
        if (data.size < MIN_TELEMETRY_SIZE) {
            throw IllegalArgumentException("Telemetry size is not correct")
        }

        // A 4-byte raw time that AlarmDeviceTime.getLocalDateTime turns into the model's
        // LocalDateTime.
        val time = data.getIntAt(TIME_POSITION)
        // Passed as a signed Byte to the private getEvent overload, which masks it to 0..255
        // before the lookup.
        val eventType = data[EVENT_TYPE_POSITION]
        val eventRange = data[EVENT_TYPE_POSITION + 1]
        val securityStatuses = data[SECURITY_STATUS_POSITION]
        val n1 = data[N1_POSITION]
        val n2 = data[N2_POSITION]
        val n3 = data[N3_POSITION]
        // Only bits 1 and 2 of this byte are ever tested.
        val n4 = data[N4_POSITION]
        // When the packet is exactly 31 bytes, this falls back to 0, so all eight tilt, movement
        // and output flags come out false.
        val n5 = if (data.size - 1 >= N5_POSITION) data[N5_POSITION] else 0.toByte()
        // Passed through raw as a Byte, without decoding.
        val gpsInter = data[GPS_INTER_POSITION]
        // Only bits 0 and 1 are used.
        val status12 = data[STATUS_12_POSITION]
        // Two bytes at offsets 13 and 14 give the rpm as an Int.
        val tachometer = data.getShortAt(TACHOMETER_POSITION)
        // Widened to Short with toShort further down, which keeps the Byte's sign, as does the
        // fuel level byte.
        val speedometer = data[SPEEDOMETER_POSITION]
        // The three temperature bytes are passed through as signed Bytes with no scaling.
        val engineTemperature = data[ENGINE_TEMPERATURE_POSITION]
        val vehicleTemperature = data[VEHICLE_TEMPERATURE_POSITION]
        val areaTemperature = data[AREA_TEMPERATURE_POSITION]
        val fuelLevel = data[FUEL_LEVEL_POSITION]
        // Combines two signed bytes: the first is divided by 10 and the second is added whole. For
        // bytes 5 and 12 the result is 5 / 10 + 12 = 12.5.
        val systemVoltage =
            data[SYSTEM_VOLTAGE_POSITION] / 10f + data[SYSTEM_VOLTAGE_POSITION + 1]
        val gsmLevel = data[GSM_LEVEL_POSITION]
        // The signed 4-byte value is scaled down by a million into a Float, so a raw 12345678
        // becomes about 12.345678. A Float holds only about seven significant digits, so the last
        // digits may round.
        val latitude = data.getIntAt(LATITUDE_POSITION) / 1e6f
        val longitude = data.getIntAt(LONGITUDE_POSITION) / 1e6f
        // Copying the 17 counter bytes at offsets 32 to 48 needs a packet longer than 49 bytes. A
        // shorter packet gets a zero-filled buffer of ALARM_COUNTERS_LENGTH (32) bytes instead, so
        // the buffer's length depends on the packet size.
        val alarmCountersBuffer = if (data.size > ALARM_COUNTERS_POSITION + ALARM_COUNTERS_ACTUAL_LENGTH)
            data.copyOfRange(ALARM_COUNTERS_POSITION, ALARM_COUNTERS_POSITION + ALARM_COUNTERS_ACTUAL_LENGTH)
        else
            ByteArray(ALARM_COUNTERS_LENGTH) { 0.toByte() }

        // Fields below are optional and read only when the packet is long enough
        val sim = if (data.size - 1 >= SIM_POSITION) data[SIM_POSITION] else 0.toByte()
        // Low nibble and high nibble of the SIM byte
        val simRight: Byte = sim.and(0b00001111).toByte()
        // The high nibble is masked and then shifted right by 4. For a SIM byte of 0x23 this gives
        // simLeft 2, and the mask above gives simRight 3.
        val simLeft: Byte = sim.and(0b11110000.toByte()).shr(4)
        // The single byte at 65 is paired with a zero byte and converted with convertToShort. If
        // the packet does not reach offset 65, the value is -1 rather than 0.
        val autostartTime = if (data.size - 1 >= AUTOSTART_TIME_POSITION) byteArrayOf(data[AUTOSTART_TIME_POSITION], 0).convertToShort() else -1
        // Like autostartTime, this falls back to -1 rather than 0 when offset 66 is absent.
        val gsmType = if (data.size - 1 >= GSM_TYPE_POSITION) data[GSM_TYPE_POSITION] else (-1).toByte()
        // Bits 0 through 4 become five flags, and bits 5 to 7 are ignored.
        val electricCarStatuses = if (data.size - 1 >= ELECTRIC_CAR_STATUSES_POSITION) data[ELECTRIC_CAR_STATUSES_POSITION] else 0.toByte()
        // Needs all four bytes up to offset 71, so the packet must be at least 72 bytes. The
        // result is a Long, and 0L is used when the packet is shorter.
        val mileage = if (data.size >= MILEAGE_POSITION + MILEAGE_LENGTH) data.getUIntAt(MILEAGE_POSITION) else 0L
        // A 2-byte value that is read only if the packet has at least 74 bytes, and is 0
        // otherwise.
        val mileageToZero = if (data.size >= MILEAGE_TO_ZERO_POSITION + MILEAGE_TO_ZERO_LENGTH) data.getShortAt(MILEAGE_TO_ZERO_POSITION) else 0
        // A 2-byte value that needs at least 76 bytes. It is passed on unscaled.
        val fuelConsumption = if (data.size >= FUEL_CONSUMPTION_POSITION + FUEL_CONSUMPTION_LENGTH) data.getShortAt(
            FUEL_CONSUMPTION_POSITION
        ) else 0
        // Bits 0 through 3 become the four window flags.
        val windowsStatuses = if (data.size - 1 >= WINDOWS_STATUSES_POSITION) data[WINDOWS_STATUSES_POSITION] else 0.toByte()
        // A single signed byte. It is widened to Int only when the model is built, so negative raw
        // values stay negative.
        val highVoltageBatteryTemperature = if (data.size - 1 >= HIGH_VOLTAGE_BATTERY_TEMPERATURE_POSITION) data[HIGH_VOLTAGE_BATTERY_TEMPERATURE_POSITION] else 0.toByte()
        // The 2-byte value is divided by 10, so a raw 987 gives 98.7. The same scaling is used for
        // soc just below.
        val soh = if (data.size >= SOH_POSITION + SOH_LENGTH) data.getShortAt(SOH_POSITION) / 10f else 0f
        val soc = if (data.size >= SOC_POSITION + SOC_LENGTH) data.getShortAt(SOC_POSITION) / 10f else 0f
        // Each pressure byte is read as signed and divided by 10, so a raw 25 gives 2.5. Each of
        // the five bytes is checked on its own, so a packet that ends partway through the block
        // still fills the earlier tyres.
        val tpms1 = if (data.size - 1 >= TPMS_POSITION) data[TPMS_POSITION] / 10f else 0f
        val tpms2 = if (data.size - 1 >= TPMS_POSITION + 1) data[TPMS_POSITION + 1] / 10f else 0f
        val tpms3 = if (data.size - 1 >= TPMS_POSITION + 2) data[TPMS_POSITION + 2] / 10f else 0f
        val tpms4 = if (data.size - 1 >= TPMS_POSITION + 3) data[TPMS_POSITION + 3] / 10f else 0f
        val tpms5 = if (data.size - 1 >= TPMS_POSITION + 4) data[TPMS_POSITION + 4] / 10f else 0f
        // The last field in the layout. It needs at least 89 bytes and is 0 otherwise.
        val evMileageToZero = if (data.size >= EV_MILEAGE_TO_ZERO_POSITION + EV_MILEAGE_TO_ZERO_LENGTH) data.getShortAt(
            EV_MILEAGE_TO_ZERO_POSITION
        ) else 0

        // Each status byte gives its flags in bit order, bit 0 first; n4 is not part of the model.
        return AlarmDeviceTelemetry(
            deviceId = deviceId,
            dateTime = AlarmDeviceTime.getLocalDateTime(time),
            event = AlarmDeviceEventType.getEvent(eventType),
            eventRange = eventRange,
            isArm = securityStatuses.isBitSet(0),
            isSecureFence = securityStatuses.isBitSet(1),
            isEnableIgn = securityStatuses.isBitSet(2),
            isIgnition = securityStatuses.isBitSet(3),
            isTiltGuardEnable = securityStatuses.isBitSet(4),
            isBrakeState = securityStatuses.isBitSet(5),
            isDoorsState = securityStatuses.isBitSet(6),
            isHoodState = securityStatuses.isBitSet(7),
            ign1 = n1.isBitSet(0),
            in1 = n1.isBitSet(1),
            isGsmModemPowered = n1.isBitSet(2),
            series2 = n1.isBitSet(3),
            series3 = n1.isBitSet(4),
            series4 = n1.isBitSet(5),
            series5 = n1.isBitSet(6),
            isAdditionalSensorAlarmZoneEnabled = n1.isBitSet(7),
            alarm = n2.isBitSet(0),
            ign2 = n2.isBitSet(1),
            parking = n2.isBitSet(2),
            series6 = n2.isBitSet(3),
            series7 = n2.isBitSet(4),
            acc = n2.isBitSet(5),
            oixModel = n2.isBitSet(6),
            comeme = n2.isBitSet(7),
            hornState = n3.isBitSet(0),
            industrial = n3.isBitSet(1),
            in2 = n3.isBitSet(2),
            garage = n3.isBitSet(3),
            lightState = n3.isBitSet(4),
            out4 = n3.isBitSet(5),
            hiResState = n3.isBitSet(6),
            series8 = n3.isBitSet(7),
            in4 = n4.isBitSet(1),
            immoblock = n4.isBitSet(2),
            gpsInter = gpsInter,
            handBrake = status12.isBitSet(0),
            signalInterlock = status12.isBitSet(1),
            tachometer = tachometer,
            velocity = speedometer.toShort(),
            motorTemperature = engineTemperature,
            vehicleTemperature = vehicleTemperature,
            areaTemperature = areaTemperature,
            fuel = fuelLevel.toShort(),
            voltage = systemVoltage,
            gsm = gsmLevel,
            latitude = latitude,
            longitude = longitude,
            tiltX = n5.isBitSet(0),
            tiltY = n5.isBitSet(1),
            tiltZ = n5.isBitSet(2),
            tiltGuardAlarm = n5.isBitSet(3),
            noMove = n5.isBitSet(4),
            out1State = n5.isBitSet(5),
            out2State = n5.isBitSet(6),
            chargeRelay = n5.isBitSet(7),
            alarmCountersBuffer = alarmCountersBuffer,
            simLeft = simLeft,
            simRight = simRight,
            autostartTime = autostartTime,
            gsmType = gsmType,
            airConditioner = electricCarStatuses.isBitSet(0),
            frontLeftSeatHeater = electricCarStatuses.isBitSet(1),
            frontRightSeatHeater = electricCarStatuses.isBitSet(2),
            backLeftSeatHeater = electricCarStatuses.isBitSet(3),
            backRightSeatHeater = electricCarStatuses.isBitSet(4),
            mileage = mileage,
            mileageToZero = mileageToZero,
            fuelConsumption = fuelConsumption,
            windowLeftIsOpen = windowsStatuses.isBitSet(0),
            windowRightIsOpen = windowsStatuses.isBitSet(1),
            backDoorWindowIsOpen = windowsStatuses.isBitSet(2),
            frontDoorWindowIsOpen = windowsStatuses.isBitSet(3),
            highVoltageBatteryTemperature = highVoltageBatteryTemperature,
            soh = soh,
            soc = soc,
            tpms1 = tpms1,
            tpms2 = tpms2,
            tpms3 = tpms3,
            tpms4 = tpms4,
            tpms5 = tpms5,
            evMileageToZero = evMileageToZero,
        )
    }
}

/**
 * The argument names that mapFromBytes passes, matched to AlarmDeviceTelemetry's own parameters.
 * The event range, the SIM numbers and the battery temperature come as raw bytes and are widened
 * here. in4 and immoblock (n4 bits 1 and 2) have no place in the model and are dropped.
 */
private fun AlarmDeviceTelemetry(
    deviceId: Long,
    dateTime: LocalDateTime,
    event: AlarmDeviceEventType,
    eventRange: Byte,
    isArm: Boolean,
    isSecureFence: Boolean,
    isEnableIgn: Boolean,
    isIgnition: Boolean,
    isTiltGuardEnable: Boolean,
    isBrakeState: Boolean,
    isDoorsState: Boolean,
    isHoodState: Boolean,
    ign1: Boolean,
    in1: Boolean,
    series2: Boolean,
    series3: Boolean,
    series4: Boolean,
    series5: Boolean,
    alarm: Boolean,
    ign2: Boolean,
    parking: Boolean,
    series6: Boolean,
    series7: Boolean,
    acc: Boolean,
    oixModel: Boolean,
    comeme: Boolean,
    hornState: Boolean,
    industrial: Boolean,
    in2: Boolean,
    garage: Boolean,
    lightState: Boolean,
    out4: Boolean,
    hiResState: Boolean,
    series8: Boolean,
    in4: Boolean,
    immoblock: Boolean,
    gpsInter: Byte,
    handBrake: Boolean,
    signalInterlock: Boolean,
    tachometer: Int,
    velocity: Short,
    motorTemperature: Byte,
    vehicleTemperature: Byte,
    areaTemperature: Byte,
    fuel: Short,
    voltage: Float,
    gsm: Byte,
    latitude: Float,
    longitude: Float,
    tiltX: Boolean,
    tiltY: Boolean,
    tiltZ: Boolean,
    tiltGuardAlarm: Boolean,
    noMove: Boolean,
    out1State: Boolean,
    out2State: Boolean,
    chargeRelay: Boolean,
    alarmCountersBuffer: ByteArray,
    simLeft: Byte,
    simRight: Byte,
    autostartTime: Int,
    gsmType: Byte,
    airConditioner: Boolean,
    frontLeftSeatHeater: Boolean,
    frontRightSeatHeater: Boolean,
    backLeftSeatHeater: Boolean,
    backRightSeatHeater: Boolean,
    mileage: Long,
    mileageToZero: Int,
    fuelConsumption: Int,
    windowLeftIsOpen: Boolean,
    windowRightIsOpen: Boolean,
    backDoorWindowIsOpen: Boolean,
    frontDoorWindowIsOpen: Boolean,
    highVoltageBatteryTemperature: Byte,
    soh: Float,
    soc: Float,
    tpms1: Float,
    tpms2: Float,
    tpms3: Float,
    tpms4: Float,
    tpms5: Float,
    evMileageToZero: Int,
    isGsmModemPowered: Boolean,
    isAdditionalSensorAlarmZoneEnabled: Boolean
) = AlarmDeviceTelemetry(
    deviceId = deviceId,
    time = dateTime,
    event = event,
    subEvent = eventRange.toInt() and 0xFF,
    isArmed = isArm,
    isAlarm = isSecureFence,
    isEngineRunning = isEnableIgn,
    isIgnitionOn = isIgnition,
    isRemoteStarted = isTiltGuardEnable,
    isEvacuating = isBrakeState,
    isServiceModeActivated = isDoorsState,
    isProgrammingMode = isHoodState,
    isHandsFreeArmingEnabled = ign1,
    isHandsFreeDisarmingEnabled = in1,
    isGsmModemPowered = isGsmModemPowered,
    isGpsPowered = series2,
    isTrackingEnabled = series3,
    isEngineBlocked = series4,
    isAdditionalSensorWarningZoneEnabled = series5,
    isAdditionalSensorAlarmZoneEnabled = isAdditionalSensorAlarmZoneEnabled,
    isShockSensorWarningZoneEnabled = alarm,
    isShockSensorAlarmZoneEnabled = ign2,
    hasAutomaticStartsProgrammed = parking,
    isSMSEnabled = series6,
    isVoiceCallEnabled = series7,
    areParkingLightsOn = acc,
    areSirenWarningSignalsEnabled = oixModel,
    areAllSirenSignalsEnabled = comeme,
    isFrontLeftDoorOpen = hornState,
    isFrontRightDoorOpen = industrial,
    isRearLeftDoorOpen = in2,
    isRearRightDoorOpen = garage,
    isTrunkOpen = lightState,
    isHoodOpen = out4,
    isNeutralActivated = hiResState,
    isBrakePedalPressed = series8,
    GpsCoordinatesInterpretation = gpsInter,
    isEngineHeaterOn = handBrake,
    isActiveSecurityActivated = signalInterlock,
    rpm = tachometer,
    speed = velocity,
    engineTemperature = motorTemperature,
    interiorTemperature = vehicleTemperature,
    outsideTemperature = areaTemperature,
    fuelLevel = fuel,
    voltage = voltage,
    gsmLevel = gsm,
    latitude = latitude,
    longitude = longitude,
    isAdditionalSensorTriggered = tiltX,
    isLowVoltageTriggered = tiltY,
    isMotionSensorTriggered = tiltZ,
    isShockSensorTriggered = tiltGuardAlarm,
    isTiltSensorTriggered = noMove,
    isOriginalAlarmTriggered = out1State,
    isDmsTriggered = out2State,
    isTrunkSectionTriggered = chargeRelay,
    byteArrayAlarmCounters = alarmCountersBuffer,
    simCount = simLeft.toInt(),
    currentSim = simRight.toInt(),
    autoStartTime = autostartTime,
    gsmType = gsmType,
    isEvChargerConnected = airConditioner,
    isEvCharging = frontLeftSeatHeater,
    isEvFastCharging = frontRightSeatHeater,
    isReady = backLeftSeatHeater,
    isWasherFluidLow = backRightSeatHeater,
    totalMileage = mileage,
    distanceToEmpty = mileageToZero,
    fuelConsumption = fuelConsumption,
    isFrontRightWindowOpen = windowLeftIsOpen,
    isFrontLeftWindowOpen = windowRightIsOpen,
    isRearRightWindowOpen = backDoorWindowIsOpen,
    isRearLeftWindowOpen = frontDoorWindowIsOpen,
    highVoltageBatteryTemperature = highVoltageBatteryTemperature.toInt(),
    batteryStateOfHealth = soh,
    batteryStateOfCharge = soc,
    frontLeftTpms = tpms1,
    frontRightTpms = tpms2,
    rearLeftTpms = tpms3,
    rearRightTpms = tpms4,
    reserveTpms = tpms5,
    evDistanceToEmpty = evMileageToZero
)

/** The event for a raw event byte, read as unsigned. */
private fun AlarmDeviceEventType.Companion.getEvent(id: Byte) = getEvent(id.toInt() and 0xFF)
