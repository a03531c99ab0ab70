/*
 * Firmware failure for any device error code that has no specific subtype.
 */
package ru.melritra.common.bluetooth.protocol.bleBootDevice.model

class BleFirmwareUnknownError(code: Int) : BleFirmwareException(code)
