package ru.melritra.common.bluetooth.protocol.bleBootDevice

/**
 * Пустое значние поля [data] для команды из класс [BleBootCommand]
 */
internal val EMPTY_PIN_VALUE = byteArrayOf(0x00, 0x00)
