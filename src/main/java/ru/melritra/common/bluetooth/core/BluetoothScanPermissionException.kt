package ru.melritra.common.bluetooth.core

/**
 * Exception thrown when required Bluetooth scan permissions are missing.
 *
 * @param message Detailed error message describing the permission issue.
 */
class BluetoothScanPermissionException(
    message: String = "scab permission required for bluetooth",
) : Exception(message)
