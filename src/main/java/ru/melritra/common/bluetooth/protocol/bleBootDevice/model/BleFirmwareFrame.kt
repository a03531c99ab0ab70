package ru.melritra.common.bluetooth.protocol.bleBootDevice.model

/**
 * One frame of a Bluetooth firmware image, as BleFirmwareFramesParser cuts it: the data bytes
 * without their 2-byte length.
 */
class BleFirmwareFrame(val data: ByteArray)
