package ru.melritra.common.bluetooth.core

/**
 * Exception thrown when required location permissions are missing for Bluetooth.
 *
 * @param message Detailed error message describing the missing location permission.
 */
class LocationPermissionException(
    message: String = "location permission required for bluetooth",
) : Exception(message)
