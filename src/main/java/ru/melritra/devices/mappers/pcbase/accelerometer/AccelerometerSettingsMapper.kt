/*
 * Converts accelerometer sensitivity settings between the PC-base model and the domain model, in
 * both directions. All seven fields are copied with no conversion.
 */
package ru.melritra.devices.mappers.pcbase.accelerometer

import ru.melritra.common.pcbase.model.accelerometer.PcBaseAccelerometerSettings
import ru.melritra.devices.domain.alarmDevice.fastSettings.AccelerometerSettings

fun PcBaseAccelerometerSettings.toDomain(): AccelerometerSettings = AccelerometerSettings(
    shockSensorLevel = this.shockSensorLevel,
    shockSensorMaxLevel = this.shockSensorMaxLevel,
    moveSensorLevel = this.moveSensorLevel,
    moveSensorMaxLevel = this.moveSensorMaxLevel,
    tiltSensorLevel = this.tiltSensorLevel,
    tiltSensorMaxLevel = this.tiltSensorMaxLevel,
    dataLength = this.dataLength,
)

fun AccelerometerSettings.toPcBase(): PcBaseAccelerometerSettings =
    PcBaseAccelerometerSettings(
        shockSensorLevel = this.shockSensorLevel,
        shockSensorMaxLevel = this.shockSensorMaxLevel,
        moveSensorLevel = this.moveSensorLevel,
        moveSensorMaxLevel = this.moveSensorMaxLevel,
        tiltSensorLevel = this.tiltSensorLevel,
        tiltSensorMaxLevel = this.tiltSensorMaxLevel,
        dataLength = this.dataLength,
    )
