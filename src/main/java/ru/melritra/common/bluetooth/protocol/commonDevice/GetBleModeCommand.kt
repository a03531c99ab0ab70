/*
 * Singleton request for the modem operation mode, sent with the shared payload.
 */
package ru.melritra.common.bluetooth.protocol.commonDevice

object GetBleModeCommand : BleCommonCommand(BleCommonCommandCode.READ_BLE_MODEM_OPERATION_MODE, EMPTY_PIN_VALUE)
