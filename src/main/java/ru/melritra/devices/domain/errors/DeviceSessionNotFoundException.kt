package ru.melritra.devices.domain.errors

/**
 * Signals that no device session exists, with a fixed message and no cause.
 */
class DeviceSessionNotFoundException : Exception("Device session (Bluetooth / USB / Wifi) is not created")
