/*
 * Accepts only input whose first byte is 2 and routes it by the sign of byte 3, the command code:
 * a negative byte (high bit set) goes to the response parser, anything else to the request parser.
 * A failure during parsing gives null.
 */
package ru.melritra.common.bluetooth.protocol.ble.parsers

import ru.melritra.common.bluetooth.protocol.ble.BlePackage
import ru.melritra.common.bluetooth.protocol.ble.BlePackageParser

/**
 * Парсер пакетов [BlePackage] для устройств Pandora
 */
class BaseBleAlarmDevicePackageParser : BlePackageParser {

    private val requestParser = BleRequestPackageParser()
    private val responseParser = BleResponsePackageParser()

    override fun parsePackage(bytes: ByteArray): BlePackage? {
        return try {
            if (bytes[0] != 2.toByte()) return null

            // Старший бит кода команды указывает на ответ
            if (bytes[3] < 0) {
                responseParser.parsePackage(bytes)
            } else {
                requestParser.parsePackage(bytes)
            }
        } catch (error: Exception) {
            // Input shorter than four bytes throws on indexing (an empty array already fails at
            // byte 0), and that ends up here as null instead of an exception.
            null
        }
    }
}
