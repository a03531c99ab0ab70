package ru.melritra.common.bluetooth.protocol.bleBootDevice

/**
 * Команда обновления прошивки
 */
open class BleBootCommand(val commandCode: BleBootCommandCode, val data: ByteArray)
