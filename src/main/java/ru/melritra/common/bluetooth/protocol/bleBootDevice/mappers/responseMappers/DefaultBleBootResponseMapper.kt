/*
 * Fallback mapper that keeps both the raw reply bytes and the error code in an
 * UnknownBleBootResponse, so an unrecognised reply still reaches the caller.
 */
package ru.melritra.common.bluetooth.protocol.bleBootDevice.mappers.responseMappers

import ru.melritra.common.bluetooth.protocol.bleBootDevice.BleBootResponse
import ru.melritra.common.bluetooth.protocol.bleBootDevice.UnknownBleBootResponse
import ru.melritra.common.bluetooth.protocol.bleBootDevice.mappers.BleBootResponseMapper

class DefaultBleBootResponseMapper : BleBootResponseMapper {

    override fun map(data: ByteArray, errorCode: Int): BleBootResponse {
        return UnknownBleBootResponse(data, errorCode)
    }
}
