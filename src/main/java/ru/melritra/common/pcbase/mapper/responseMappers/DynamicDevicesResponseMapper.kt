/*
 * Turns a dynamic devices response into a list of PcBaseDynamicDevice records, one for each 4-byte
 * block after the command byte. Each record is decoded from one flags int, and the voltage and
 * temperature bytes lie inside those same four bytes. The list is sized up front from the package
 * length.
 */
package ru.melritra.common.pcbase.mapper.responseMappers

import ru.melritra.common.core.utils.getByteToShort
import ru.melritra.common.core.utils.getIntAt
import ru.melritra.common.core.utils.isBitSet
import ru.melritra.common.core.utils.valueFromBits
import ru.melritra.common.pcbase.DynamicDevicesResponse
import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.exception.PcBasePackageIsNotCorrectException
import ru.melritra.common.pcbase.mapper.PcBaseResponsePackageMapper
import ru.melritra.common.pcbase.model.peripheral.PcBaseDeviceType
import ru.melritra.common.pcbase.model.peripheral.PcBaseDynamicDevice

/**
 * Each device is a 4-byte record after the command byte. Record i starts at 1 + i * 4, and its
 * index becomes the device number.
 */
class DynamicDevicesResponseMapper : PcBaseResponsePackageMapper {

    override fun map(data: ByteArray): PcBaseResponsePackage {
        assertPackageIsCorrect(data)
        // Integer division drops a trailing partial record. For example, 11 bytes give 2 devices.
        val itemCount = (data.size - 1) / DEVICE_ITEM_SIZE
        val devices = ArrayList<PcBaseDynamicDevice>(itemCount)
        for (dynamicDeviceNumber in 0 until itemCount) {
            // For device 2, the record starts at 1 + 2 * 4 = 9, and the loop reads bytes 9 to 12.
            // These are always inside the array, since itemCount counts only full records.
            val packBeginning = 1 + dynamicDeviceNumber * DEVICE_ITEM_SIZE
            // The flag int spans the whole record: bit 0 is paired, bit 1 is connected, and the 6
            // bits from bit 2 are the device type.
            val flags = data.getIntAt(packBeginning)
            val isPaired = flags.isBitSet(DEVICE_PAIRING_STATUS_POSITION)
            val isConnected = flags.isBitSet(DEVICE_CONNECTION_STATUS_POSITION)
            val deviceType = flags.valueFromBits(DEVICE_TYPE_POSITION, DEVICE_TYPE_BIT_LENGTH)
                .toByte()
            // Voltage is widened through getByteToShort. Temperature uses toShort, which keeps the
            // byte's sign, so a temperature byte of 0xFF becomes -1.
            val voltage = data.getByteToShort(packBeginning + VOLTAGE_POSITION)
            val temperature = data[packBeginning + TEMPERATURE_POSITION].toShort()
            devices.add(
                PcBaseDynamicDevice(
                    dynamicDeviceNumber,
                    PcBaseDeviceType.fromByte(deviceType),
                    isPaired,
                    isConnected,
                    voltage,
                    temperature
                )
            )
        }
        return DynamicDevicesResponse(devices)
    }

    private fun assertPackageIsCorrect(data: ByteArray) {
        // A package needs at least 5 bytes, so a valid one always contains at least one full
        // record. The size test comes before data[0] is read.
        if (data.size <= MIN_PACKAGE_SIZE || data[0] != PcBaseResponseType.READ_DYNAMIC_DEVICES.commandCode) {
            throw PcBasePackageIsNotCorrectException(PcBaseResponseType.READ_DYNAMIC_DEVICES, data)
        }
    }

    companion object {
        private const val MIN_PACKAGE_SIZE = 4
        private const val DEVICE_ITEM_SIZE = 4
        private const val DEVICE_PAIRING_STATUS_POSITION = 0
        private const val DEVICE_CONNECTION_STATUS_POSITION = 1
        private const val DEVICE_TYPE_POSITION = 2
        private const val DEVICE_TYPE_BIT_LENGTH = 6
        private const val VOLTAGE_POSITION = 2
        private const val TEMPERATURE_POSITION = 3
    }
}
