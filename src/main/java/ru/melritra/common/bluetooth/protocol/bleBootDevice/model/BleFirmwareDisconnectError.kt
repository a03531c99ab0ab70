/*
 * Firmware failure with the fixed code -1, which is not taken from a device reply.
 */
package ru.melritra.common.bluetooth.protocol.bleBootDevice.model

class BleFirmwareDisconnectError : BleFirmwareException(-1)
