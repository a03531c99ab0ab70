/*
 * Firmware failure for device error code 0x4F4D, chosen by getFirmwareExceptionByErrorCode.
 */
package ru.melritra.common.bluetooth.protocol.bleBootDevice.model

class BleFirmwareDataWriteToFlashException(code: Int) : BleFirmwareException(code)
