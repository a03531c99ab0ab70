package ru.melritra.common.bluetooth.protocol.bleBootDevice

import ru.melritra.common.bluetooth.protocol.bleBootDevice.model.BleFirmwareFrame

/**
 * Команда отправки пакета обновления прошивки
 */
class SendFirmwareFrame(frame: BleFirmwareFrame) : BleBootCommand(
    commandCode = BleBootCommandCode.SEND_FIRMWARE_FRAME,
    data = EMPTY_PIN_VALUE + frame.data
)
