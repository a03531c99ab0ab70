/*
 * Splits a byte array into 4-byte device records and turns each one into a dynamic device,
 * numbered by its record position. The flag bits and the device type come from the record read as
 * one Int, while voltage and temperature come from single bytes of it. Records whose type decodes
 * to UNKNOWN are dropped from the result.
 */
package ru.melritra.common.pcbase.mapper

import ru.melritra.common.core.utils.getByteToShort
import ru.melritra.common.core.utils.getIntAt
import ru.melritra.common.core.utils.isBitSet
import ru.melritra.common.core.utils.valueFromBits
import ru.melritra.common.pcbase.model.peripheral.PcBaseDeviceType
import ru.melritra.common.pcbase.model.peripheral.PcBaseDynamicDevice

/**
 * Маппер для данных списка дочерних устройств
 */
object PcBaseDynamicDevicesDataMapper {

  private const val DEVICE_ITEM_SIZE = 4

  private const val DEVICE_PAIRING_STATUS_POSITION = 0
  private const val DEVICE_CONNECTION_STATUS_POSITION = 1
  private const val DEVICE_TYPE_POSITION = 2

  /**
   * The device type occupies six bits, starting at bit DEVICE_TYPE_POSITION of the record Int.
   */
  private const val DEVICE_TYPE_BIT_LENGTH = 6

  /**
   * These are byte offsets within a record, unlike the bit positions above: voltage is byte 2 and
   * temperature is byte 3.
   */
  private const val TEMPERATURE_POSITION = 3
  private const val VOLTAGE_POSITION = 2

  fun getDynamicDevices(data: ByteArray): List<PcBaseDynamicDevice> {
    // Integer division ignores trailing bytes, so a 10-byte array gives 2 records and an empty
    // array gives an empty list.
    val count = data.size / DEVICE_ITEM_SIZE
    return (0 until count).map {
      // Record it starts at byte it * 4; for it = 2 that is byte 8.
      val bytes = data.getIntAt(it * DEVICE_ITEM_SIZE)
      val isPaired = bytes.isBitSet(DEVICE_PAIRING_STATUS_POSITION)
      val isConnected = bytes.isBitSet(DEVICE_CONNECTION_STATUS_POSITION)
      val deviceType = bytes.valueFromBits(
        startingPosition = DEVICE_TYPE_POSITION,
        bitsCount = DEVICE_TYPE_BIT_LENGTH,
      ).toByte()
      val voltage = data.getByteToShort(it * DEVICE_ITEM_SIZE + VOLTAGE_POSITION)
      // The temperature byte is sign-extended to Short, so 0xF6 gives -10.
      val temperature = data[it * DEVICE_ITEM_SIZE + TEMPERATURE_POSITION].toShort()
      // id is the record's position before filtering, so ids can skip numbers once UNKNOWN records
      // are removed.
      PcBaseDynamicDevice(
        id = it,
        type = PcBaseDeviceType.fromByte(deviceType),
        isPaired = isPaired,
        isConnectionOk = isConnected,
        voltage = voltage,
        temperature = temperature,
      )
    }.filter { it.type != PcBaseDeviceType.UNKNOWN }
  }
}

/**
 * PcBaseDynamicDevice under the argument names that this mapper passes.
 */
private fun PcBaseDynamicDevice(
  id: Int,
  type: PcBaseDeviceType,
  isPaired: Boolean,
  isConnectionOk: Boolean,
  voltage: Short,
  temperature: Short
) = PcBaseDynamicDevice(
  id = id,
  type = type,
  isPaired = isPaired,
  isConnected = isConnectionOk,
  voltage = voltage,
  temperature = temperature
)

/** valueFromBits under the argument name that this mapper passes its first bit by. */
private fun Int.valueFromBits(startingPosition: Int, bitsCount: Int) =
  valueFromBits(startBit = startingPosition, bitsCount = bitsCount)
