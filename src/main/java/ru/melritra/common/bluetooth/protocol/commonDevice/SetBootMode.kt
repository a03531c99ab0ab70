/*
 * Singleton request that switches the modem into boot mode, sent with the shared payload.
 */
package ru.melritra.common.bluetooth.protocol.commonDevice

object SetBootMode : BleCommonCommand(BleCommonCommandCode.SET_BLE_BOOT_MODE, EMPTY_PIN_VALUE)
