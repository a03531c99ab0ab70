/*
 * Singleton request for the modem's manufacturer data, sent with the shared two-byte payload.
 */
package ru.melritra.common.bluetooth.protocol.commonDevice

object GetBleManufacturerDataCommand : BleCommonCommand(BleCommonCommandCode.READ_BLE_MODEM_MANUFACTURER_DATA, EMPTY_PIN_VALUE)
