/*
 * Firmware failure for device error code 0x5216, chosen by getFirmwareExceptionByErrorCode.
 */
package ru.melritra.common.bluetooth.protocol.bleBootDevice.model

class BleFirmwareDataNotCompatibleException(code: Int) : BleFirmwareException(code)
