/*
 * Converts a parsed response package into a firmware-update response. The code byte is first
 * resolved through BleBootResponseCode and then looked up in a table. The table holds only
 * SEND_FIRMWARE_FRAME, so every other code, including EXIT_BOOT_MODE and UNKNOWN, goes to the
 * default mapper. Both mappers take the package data and its error code.
 */
package ru.melritra.common.bluetooth.protocol.bleBootDevice.mappers

import ru.melritra.common.bluetooth.protocol.ble.BlePackage
import ru.melritra.common.bluetooth.protocol.bleBootDevice.BleBootResponse
import ru.melritra.common.bluetooth.protocol.bleBootDevice.BleBootResponseCode
import ru.melritra.common.bluetooth.protocol.bleBootDevice.mappers.responseMappers.BleBootFirmwareFrameResponseMapper
import ru.melritra.common.bluetooth.protocol.bleBootDevice.mappers.responseMappers.DefaultBleBootResponseMapper

class BlePackageToBleBootResponseMapper {
    private val mappers: Map<BleBootResponseCode, BleBootResponseMapper> = mapOf(
        BleBootResponseCode.SEND_FIRMWARE_FRAME to BleBootFirmwareFrameResponseMapper()
    )

    private val defaultMapper = DefaultBleBootResponseMapper()

    /**
     * Сматчить пакет [blePackage] с преобразованием в ответ обновления прошивки [BleBootResponse]
     */
    fun map(blePackage: BlePackage.Response): BleBootResponse {
        return getMapper(blePackage.code).map(blePackage.data, blePackage.errorCode)
    }

    private fun getMapper(responseCode: Byte): BleBootResponseMapper {
        // For example, code -0x7f resolves to SEND_FIRMWARE_FRAME and uses the frame mapper, while
        // -0x7e resolves to EXIT_BOOT_MODE, finds no table entry and falls back to the default
        // mapper.
        return mappers[BleBootResponseCode.getResponseCommand(responseCode)] ?: defaultMapper
    }
}

/** map for the package's two-byte error code, widened to the Int that the mappers take. */
private fun BleBootResponseMapper.map(data: ByteArray, errorCode: Short) = map(data, errorCode.toInt())
