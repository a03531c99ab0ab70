/*
 * Parsing error for an invalid BLE firmware file, with a fixed message.
 */
package ru.melritra.devices.domain.errors

class BleFileParsingException :
    BaseFirmwareFileParsingException("ble firmware file is not correct")
