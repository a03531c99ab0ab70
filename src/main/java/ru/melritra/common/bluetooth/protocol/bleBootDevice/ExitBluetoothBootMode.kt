package ru.melritra.common.bluetooth.protocol.bleBootDevice

/**
 * Команда выхода из режима загрузчика
 */
object ExitBluetoothBootMode : BleBootCommand(
    commandCode = BleBootCommandCode.EXIT_BOOT_MODE,
    data = EMPTY_PIN_VALUE
)
