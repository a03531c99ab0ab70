/*
 * Wraps a scan failure, reusing its message and keeping it as the cause.
 */
package ru.melritra.bluetoothControl.domain.errors

class ScanDeviceException(cause: Throwable) : Exception(
    cause.message,
    cause,
)
