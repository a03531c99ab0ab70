package ru.melritra.common.bluetooth.protocol.bleBootDevice

/**
 * Ответ команды обновления прошивки
 */
sealed class BleBootResponse(val type: BleBootResponseCode, val errorCode: Int)
