/*
 * Converts the device-module DeviceState into the app's domain DeviceState by building an
 * AlarmDeviceState, then a CarState, then the wrapping state. Enum fields cross over by constant
 * name through valueOf. Each target enum therefore has to define every name the source can
 * produce, or transform throws IllegalArgumentException. Numeric and boolean readings are copied
 * across, lists the source does not supply are set empty, and several CAN and EV fields are set to
 * null. The two same-named DeviceState classes are told apart by importing the source one and
 * fully qualifying the target.
 */
package ru.mimeren.pro.flutter.mappers

import ru.melritra.common.data.mappers.Mapper
import ru.melritra.devices.domain.alarmDevice.state.DeviceState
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
import ru.mimeren.pro.domain.entity.state.status.GpsState
import ru.mimeren.pro.domain.entity.state.status.GsmState
import ru.mimeren.pro.domain.entity.state.status.HandsFreeStatus
import ru.mimeren.pro.domain.entity.state.status.OnlineStatus
import ru.mimeren.pro.domain.entity.state.status.SecurityStatus
import ru.mimeren.pro.domain.entity.state.status.SensorStatus
import ru.mimeren.pro.domain.entity.state.status.ServiceZoneStatus
import ru.mimeren.pro.domain.entity.state.status.SirenSignalStatus

class DeviceStateFromAlarmDeviceStateMapper :
    Mapper<DeviceState, ru.mimeren.pro.domain.entity.state.DeviceState> {
    /**
     * Only reads from state and builds new domain objects. Any enum name that is missing in the
     * target type makes the call throw rather than return a partial result.
     */
    override fun transform(state: DeviceState): ru.mimeren.pro.domain.entity.state.DeviceState {
        // Builds the alarm side. Service mode, program mode and GSM status all go through
        // ServiceZoneStatus.valueOf, so that one enum must hold every constant name of those three
        // source enums. The phone list is always empty, the GPS coordinates are copied into a new
        // Coordinates, and mileage is converted with toInt. The bare false is passed by position
        // to whichever GpsState parameter sits between speed and moving.
        val alarmStateEntity = AlarmDeviceState(
            securityStatus = SecurityStatus.valueOf(state.alarmDeviceState.securityStatus.name),
            serviceZoneStatus = ServiceZoneStatus.valueOf(state.alarmDeviceState.serviceMode.name),
            programMode = ServiceZoneStatus.valueOf(state.alarmDeviceState.programMode.name),
            alarmOn = state.alarmDeviceState.isAlarm,
            gsm = GsmState(
                gsmStatus = ServiceZoneStatus.valueOf(state.alarmDeviceState.gsm.gsmStatus.name),
                gsmLevel = state.alarmDeviceState.gsm.gsmLevel,
                smsOn = state.alarmDeviceState.gsm.smsEnabled,
                callingIsOn = state.alarmDeviceState.gsm.callsEnabled,
                phones = listOf()
            ),
            gps = GpsState(
                gpsOn = state.alarmDeviceState.gps.isGpsEnabled,
                trackingOn = state.alarmDeviceState.gps.isTrackingEnabled,
                coordinates = Coordinates(
                    lat = state.alarmDeviceState.gps.coordinates.lat,
                    long = state.alarmDeviceState.gps.coordinates.long
                ),
                rotation = state.alarmDeviceState.gps.rotation,
                mileage = state.alarmDeviceState.gps.mileage.toInt(),
                speed = state.alarmDeviceState.gps.speed,
                false,
                moving = state.alarmDeviceState.gps.isMoving
            ),
            handsFreeStatus = HandsFreeStatus.valueOf(state.alarmDeviceState.handsFreeStatus.name),
            sirenSignalStatus = SirenSignalStatus.valueOf(state.alarmDeviceState.sirenSignalStatus.name)
        )
        // Builds the car side. Doors, ignition, brake, parking, hood and trunk map to
        // AlarmZoneStatus by name, and the two sensors map to SensorStatus. timeToStopSeconds is
        // the source timeToStopInSeconds multiplied by 60, so 5 becomes 300. The fuel moments list
        // is empty. The CAN plannedTo and equipment fields are null, as are the EV chargingTime,
        // chargingTimeSpeed, stopBuzzer and chargeLimit fields. batteryPercentage takes the source
        // batteryStateOfCharge, and the window status fields take the isXxxOpen booleans.
        val carStateEntity = CarState(
            engineState = EngineState(
                status = EngineStatus.valueOf(state.carState.engineState.engineStatus.name),
                temperature = state.carState.engineState.temperature,
                rpm = state.carState.engineState.rpm
            ),
            cabinTemp = state.carState.cabinTemp,
            outsideTemp = state.carState.outsideTemp,
            voltage = state.carState.voltage,
            light = state.carState.light,
            frontLeftDoorStatus = AlarmZoneStatus.valueOf(state.carState.frontLeftDoor.name),
            frontRightDoorStatus = AlarmZoneStatus.valueOf(state.carState.frontRightDoor.name),
            rearLeftDoorStatus = AlarmZoneStatus.valueOf(state.carState.rearLeftDoor.name),
            rearRightDoorStatus = AlarmZoneStatus.valueOf(state.carState.rearRightDoor.name),
            ignition = AlarmZoneStatus.valueOf(state.carState.ignition.name),
            brake = AlarmZoneStatus.valueOf(state.carState.brake.name),
            parking = AlarmZoneStatus.valueOf(state.carState.parking.name),
            hoodStatus = AlarmZoneStatus.valueOf(state.carState.hood.name),
            trunkStatus = AlarmZoneStatus.valueOf(state.carState.trunk.name),
            additionalSensorStatus = SensorStatus.valueOf(state.carState.additionalSensor.name),
            shockSensorStatus = SensorStatus.valueOf(state.carState.shockSensor.name),
            automaticStartState = AutomaticStartState(
                status = AutomaticStartState.AutomaticStartStatus.valueOf(state.carState.automaticStart.automaticStartStatus.name),
                timeToStopSeconds = state.carState.automaticStart.timeToStopInSeconds * 60
            ),
            preHeaterStatus = ServiceZoneStatus.valueOf(state.carState.preHeater.name),
            fuelState = FuelState(
                fuelPercentage = state.carState.fuel.fuelInPercents,
                moments = listOf()
            ),
            canState = CanState(
                totalMileage = state.carState.canState.totalMileage,
                distanceToEmpty = state.carState.canState.distanceToEmpty,
                mileageToMaintenance = state.carState.canState.mileageToMaintenance,
                daysToMaintenance = state.carState.canState.daysToMaintenance,
                fuelConsumption = state.carState.canState.fuelConsumption,
                consumptionAfterFueling = state.carState.canState.consumptionAfterFueling,
                averageSpeed = state.carState.canState.averageSpeed,
                frontLeftTpms = state.carState.canState.frontLeftTpms,
                frontRightTpms = state.carState.canState.frontRightTpms,
                rearLeftTpms = state.carState.canState.rearLeftTpms,
                rearRightTpms = state.carState.canState.rearRightTpms,
                reserveTpms = state.carState.canState.reserveTpms,
                lowWasherLiquid = state.carState.canState.lowWasherLiquid,
                frontLeftWindowStatus = state.carState.canState.isFrontLeftWindowOpen,
                frontRightWindowStatus = state.carState.canState.isFrontRightWindowOpen,
                rearLeftWindowStatus = state.carState.canState.isRearLeftWindowOpen,
                rearRightWindowStatus = state.carState.canState.isRearRightWindowOpen,
                needBrakePadsExchange = state.carState.canState.needBrakePadsExchange,
                plannedTo = null,
                equipment = null
            ),
            evState = EvState(
                chargingState = EvState.ChargingState.valueOf(state.carState.evState.chargingState.name),
                batteryStateOfHealth = state.carState.evState.batteryStateOfHealth,
                batteryPercentage = state.carState.evState.batteryStateOfCharge,
                chargingTime = null,
                batteryTemperature = state.carState.evState.batteryTemperature,
                distanceToEmpty = state.carState.evState.distanceToEmpty,
                chargingTimeSpeed = null,
                stopBuzzer = null,
                chargeLimit = null
            )
        )
        // Wraps both parts with the device id and the device and server times copied unchanged.
        // The online status is the last name-based enum conversion, so this step can also throw.
        return ru.mimeren.pro.domain.entity.state.DeviceState(
            deviceId = state.deviceId,
            deviceOnlineStatus = OnlineStatus.valueOf(state.deviceOnlineStatus.name),
            carState = carStateEntity,
            alarmDeviceState = alarmStateEntity,
            deviceTime = state.deviceTime,
            serverTime = state.serverTime
        )
    }
}
