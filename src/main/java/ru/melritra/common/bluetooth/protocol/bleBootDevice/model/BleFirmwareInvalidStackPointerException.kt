/*
 * Firmware failure for device error code 0x5209, chosen by getFirmwareExceptionByErrorCode.
 */
package ru.melritra.common.bluetooth.protocol.bleBootDevice.model

class BleFirmwareInvalidStackPointerException(code: Int) : BleFirmwareException(code)
