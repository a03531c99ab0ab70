/*
 * Sealed base of the firmware failures; code keeps the numeric error behind each one.
 */
package ru.melritra.common.bluetooth.protocol.bleBootDevice.model

sealed class BleFirmwareException(val code: Int) : Exception()
