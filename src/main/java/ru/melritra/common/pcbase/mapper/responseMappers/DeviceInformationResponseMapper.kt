/*
 * Parses a device information response made of fixed-width fields. It holds a 12-byte system name,
 * an 8-byte firmware string, the system id and signal product id ints, and then a boot mode byte.
 * The flag for full firmware support comes from a bit of the product id rather than from a byte of
 * its own.
 */
package ru.melritra.common.pcbase.mapper.responseMappers

import ru.melritra.common.core.utils.getIntAt
import ru.melritra.common.core.utils.isBitSet
import ru.melritra.common.pcbase.DeviceInformationResponse
import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.exception.PcBasePackageIsNotCorrectException
import ru.melritra.common.pcbase.mapper.PcBaseResponsePackageMapper

class DeviceInformationResponseMapper : PcBaseResponsePackageMapper {

    override fun map(data: ByteArray): PcBaseResponsePackage {
        assertPackageIsCorrect(data)

        // decodeToString decodes UTF-8 over the full fixed width, so any padding bytes in the
        // field stay in the resulting string.
        val systemName = data.decodeToString(
            SYSTEM_NAME_POSITION,
            SYSTEM_NAME_POSITION + SYSTEM_NAME_SIZE
        )
        val firmware = data.decodeToString(
            FIRMWARE_POSITION,
            FIRMWARE_POSITION + FIRMWARE_SIZE
        )
        val systemId = data.getIntAt(SYSTEM_ID_POSITION)
        val signalProductId = data.getIntAt(SIGNAL_PRODUCT_ID_POSITION)
        // signalProductId keeps this flag bit, since the whole int is passed to the response
        // together with the extracted boolean.
        val isSignalSupportFullFirmware = signalProductId
            .isBitSet(SIGNAL_SUPPORT_FULL_FIRMWARE_BIT_POSITION)
        val bootMode = data[BOOT_MODE_POSITION]

        return DeviceInformationResponse(
            systemName,
            firmware,
            systemId,
            signalProductId,
            bootMode,
            isSignalSupportFullFirmware
        )
    }

    private fun assertPackageIsCorrect(data: ByteArray) {
        // The boot mode byte sits at index 29, after 1 + 12 + 8 + 4 + 4 bytes, so a package needs
        // at least 30 bytes.
        if (data.size <= BOOT_MODE_POSITION || data[0] != PcBaseResponseType.READ_DEVICE_INFORMATION.commandCode) {
            throw PcBasePackageIsNotCorrectException(PcBaseResponseType.READ_DEVICE_INFORMATION, data)
        }
    }

    companion object {
        private const val SYSTEM_NAME_POSITION = 1
        private const val SYSTEM_NAME_SIZE = 12
        private const val FIRMWARE_POSITION = SYSTEM_NAME_POSITION + SYSTEM_NAME_SIZE
        private const val FIRMWARE_SIZE = 8
        private const val SYSTEM_ID_POSITION = FIRMWARE_POSITION + FIRMWARE_SIZE
        private const val SYSTEM_ID_SIZE = 4
        private const val SIGNAL_PRODUCT_ID_POSITION = SYSTEM_ID_POSITION + SYSTEM_ID_SIZE
        private const val SIGNAL_PRODUCT_ID_SIZE = 4
        private const val SIGNAL_SUPPORT_FULL_FIRMWARE_BIT_POSITION = 31
        private const val BOOT_MODE_POSITION = SIGNAL_PRODUCT_ID_POSITION + SIGNAL_PRODUCT_ID_SIZE
    }
}
