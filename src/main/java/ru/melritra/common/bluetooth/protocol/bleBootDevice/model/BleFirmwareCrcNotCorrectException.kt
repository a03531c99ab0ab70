/*
 * Firmware failure for device error code 0x520F, chosen by getFirmwareExceptionByErrorCode.
 */
package ru.melritra.common.bluetooth.protocol.bleBootDevice.model

class BleFirmwareCrcNotCorrectException(code: Int) : BleFirmwareException(code)
