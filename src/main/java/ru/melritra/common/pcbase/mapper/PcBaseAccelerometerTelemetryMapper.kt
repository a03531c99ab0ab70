/*
 * Converts a fixed-layout accelerometer settings block between bytes and a
 * PcBaseAccelerometerSettings model, in both directions. The read and write methods share the
 * offset constants below, so the two stay aligned only while those constants describe the same
 * layout. getAccelerometerSettings records the input length in dataLength. getByteArray sizes its
 * output from that field, so a block read and then written back keeps its original size.
 */
package ru.melritra.common.pcbase.mapper

import ru.melritra.common.core.utils.ByteOrder
import ru.melritra.common.core.utils.getFloatAt
import ru.melritra.common.core.utils.getUShortAt
import ru.melritra.common.core.utils.toBytes
import ru.melritra.common.pcbase.model.accelerometer.PcBaseAccelerometerSettings

object PcBaseAccelerometerTelemetryMapper {

  /**
   * Byte offsets of each field: four 2-byte levels at 0, 2, 4 and 6, then two 4-byte floats at 8
   * and 12, so the fields span the first 16 bytes.
   */
  private const val SHOCK_SENSOR_LEVEL_POSITION = 0
  private const val SHOCK_SENSOR_MAX_LEVEL_POSITION = 2
  private const val MOVE_SENSOR_LEVEL_POSITION = 4
  private const val MOVE_SENSOR_MAX_LEVEL_POSITION = 6
  private const val TILT_SENSOR_LEVEL_POSITION = 8
  private const val TILT_SENSOR_MAX_LEVEL_POSITION = 12
  
  
  /**
   * Each field is read from its fixed offset, and the input length is kept so that getByteArray
   * can rebuild an array of the same size.
   */
  fun getAccelerometerSettings(data: ByteArray): PcBaseAccelerometerSettings {
    val shockSensorLevel = data.getUShortAt(SHOCK_SENSOR_LEVEL_POSITION)
    val shockSensorMaxLevel = data.getUShortAt(SHOCK_SENSOR_MAX_LEVEL_POSITION)
    val moveSensorLevel = data.getUShortAt(MOVE_SENSOR_LEVEL_POSITION)
    val moveSensorMaxLevel = data.getUShortAt(MOVE_SENSOR_MAX_LEVEL_POSITION)
    val tiltSensorLevel = data.getFloatAt(TILT_SENSOR_LEVEL_POSITION)
    val tiltSensorMaxLevel = data.getFloatAt(TILT_SENSOR_MAX_LEVEL_POSITION)
    return PcBaseAccelerometerSettings(
      shockSensorLevel = shockSensorLevel,
      shockSensorMaxLevel = shockSensorMaxLevel,
      moveSensorLevel = moveSensorLevel,
      moveSensorMaxLevel = moveSensorMaxLevel,
      tiltSensorLevel = tiltSensorLevel,
      tiltSensorMaxLevel = tiltSensorMaxLevel,
      dataLength = data.size
    )
  }
  
  fun getByteArray(data: PcBaseAccelerometerSettings): ByteArray {
    // The Short conversion keeps the bits and only changes the sign, so a level of 40000 becomes
    // the Short -25536 and is written little-endian as 0x40, 0x9C.
    val shockSensorLevelBytes = data.shockSensorLevel.toUShort().toShort()
      .toBytes(ByteOrder.LITTLE_ENDIAN)
    val shockSensorMaxLevelBytes = data.shockSensorMaxLevel.toUShort().toShort()
      .toBytes(ByteOrder.LITTLE_ENDIAN)
    val moveSensorLevelBytes = data.moveSensorLevel.toUShort().toShort()
      .toBytes(ByteOrder.LITTLE_ENDIAN)
    val moveSensorMaxLevelBytes = data.moveSensorMaxLevel.toUShort().toShort()
      .toBytes(ByteOrder.LITTLE_ENDIAN)
    val tiltSensorLevelBytes = data.tiltSensorLevel
      .toBytes(ByteOrder.LITTLE_ENDIAN)
    val tiltSensorMaxLevelBytes = data.tiltSensorMaxLevel
      .toBytes(ByteOrder.LITTLE_ENDIAN)
    // Bytes past offset 16 stay zero in the output. A dataLength under 16 makes copyInto throw
    // IndexOutOfBoundsException.
    val result = ByteArray(data.dataLength)
    shockSensorLevelBytes.copyInto(result, SHOCK_SENSOR_LEVEL_POSITION)
    shockSensorMaxLevelBytes.copyInto(result, SHOCK_SENSOR_MAX_LEVEL_POSITION)
    moveSensorLevelBytes.copyInto(result, MOVE_SENSOR_LEVEL_POSITION)
    moveSensorMaxLevelBytes.copyInto(result, MOVE_SENSOR_MAX_LEVEL_POSITION)
    tiltSensorLevelBytes.copyInto(result, TILT_SENSOR_LEVEL_POSITION)
    tiltSensorMaxLevelBytes.copyInto(result, TILT_SENSOR_MAX_LEVEL_POSITION)
    return result
  }
}
