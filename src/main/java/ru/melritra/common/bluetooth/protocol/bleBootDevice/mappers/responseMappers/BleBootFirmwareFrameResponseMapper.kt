/*
 * Maps a firmware-frame reply to a BleFirmwareFrameResponse that carries only the device error
 * code.
 */
package ru.melritra.common.bluetooth.protocol.bleBootDevice.mappers.responseMappers

import ru.melritra.common.bluetooth.protocol.bleBootDevice.BleBootResponse
import ru.melritra.common.bluetooth.protocol.bleBootDevice.BleFirmwareFrameResponse
import ru.melritra.common.bluetooth.protocol.bleBootDevice.mappers.BleBootResponseMapper

class BleBootFirmwareFrameResponseMapper : BleBootResponseMapper {

    override fun map(data: ByteArray, errorCode: Int): BleBootResponse {
        // The data bytes are not used, so nothing from the reply payload survives this mapping.
        return BleFirmwareFrameResponse(errorCode)
    }
}
