/*
 * Firmware failure for device error code 0x5211, chosen by getFirmwareExceptionByErrorCode.
 */
package ru.melritra.common.bluetooth.protocol.bleBootDevice.model

class BleFirmwareDataSizeNotCorrectException(code: Int) : BleFirmwareException(code)
