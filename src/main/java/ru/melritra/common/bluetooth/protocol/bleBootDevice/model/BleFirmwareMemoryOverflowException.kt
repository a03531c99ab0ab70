/*
 * Firmware failure for device error code 0x5219, chosen by getFirmwareExceptionByErrorCode.
 */
package ru.melritra.common.bluetooth.protocol.bleBootDevice.model

class BleFirmwareMemoryOverflowException(code: Int) : BleFirmwareException(code)
