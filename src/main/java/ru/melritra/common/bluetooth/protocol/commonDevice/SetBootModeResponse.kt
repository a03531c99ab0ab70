/*
 * Reply to the boot-mode request, carrying only the error code.
 */
package ru.melritra.common.bluetooth.protocol.commonDevice

class SetBootModeResponse(errorCode: Int) : BleCommonResponse(BleCommonResponseCode.SET_BLE_BOOT_MODE, errorCode)
