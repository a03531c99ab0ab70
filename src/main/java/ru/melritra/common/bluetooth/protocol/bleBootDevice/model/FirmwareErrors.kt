/*
 * Turns a numeric error code from the boot device into the matching BleFirmwareException subtype.
 * The exception is returned rather than thrown, so the caller decides whether to throw it.
 */
package ru.melritra.common.bluetooth.protocol.bleBootDevice.model

internal fun getFirmwareExceptionByErrorCode(code: Int): Exception {
    return when (code) {
        0x4F4D -> {
            BleFirmwareDataWriteToFlashException(code)
        }
        0x5209 -> {
            BleFirmwareInvalidStackPointerException(code)
        }
        0x520F -> {
            BleFirmwareCrcNotCorrectException(code)
        }
        0x5211 -> {
            BleFirmwareDataSizeNotCorrectException(code)
        }
        0x5216 -> {
            BleFirmwareDataNotCompatibleException(code)
        }
        0x5218 -> {
            BleFirmwareFrameNotCorrectException(code)
        }
        0x5219 -> {
            BleFirmwareMemoryOverflowException(code)
        }
        else -> {
            // Any code not listed above, including zero, becomes a BleFirmwareUnknownError that
            // keeps the code.
            BleFirmwareUnknownError(code)
        }
    }
}
