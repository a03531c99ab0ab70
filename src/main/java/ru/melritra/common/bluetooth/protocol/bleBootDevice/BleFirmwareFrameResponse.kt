package ru.melritra.common.bluetooth.protocol.bleBootDevice

/**
 * Ответ на отправку фрейма обновления прошивки
 */
class BleFirmwareFrameResponse(errorCode: Int) : BleBootResponse(
    type = BleBootResponseCode.SEND_FIRMWARE_FRAME,
    errorCode = errorCode
)
