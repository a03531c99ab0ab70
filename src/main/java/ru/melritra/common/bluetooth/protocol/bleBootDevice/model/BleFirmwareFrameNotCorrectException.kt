/*
 * Firmware failure for device error code 0x5218, chosen by getFirmwareExceptionByErrorCode.
 */
package ru.melritra.common.bluetooth.protocol.bleBootDevice.model

class BleFirmwareFrameNotCorrectException(code: Int) : BleFirmwareException(code)
