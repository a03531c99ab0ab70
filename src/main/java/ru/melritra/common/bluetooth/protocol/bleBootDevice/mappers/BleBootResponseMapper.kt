package ru.melritra.common.bluetooth.protocol.bleBootDevice.mappers

import ru.melritra.common.bluetooth.protocol.bleBootDevice.BleBootResponse

/**
 * Маппер ответа из [BlePackage] в [BleBootResponse]
 */
interface BleBootResponseMapper {
    /**
     * errorCode is the response's error field, passed separately from its payload data.
     */
    fun map(data: ByteArray, errorCode: Int): BleBootResponse
}
