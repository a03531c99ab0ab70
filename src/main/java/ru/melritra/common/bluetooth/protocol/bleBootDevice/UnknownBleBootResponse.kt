package ru.melritra.common.bluetooth.protocol.bleBootDevice

/**
 * Ответ с неизвестной команды
 */
class UnknownBleBootResponse(val data: ByteArray, errorCode: Int) : BleBootResponse(
    type = BleBootResponseCode.UNKNOWN,
    errorCode = errorCode
)
