/*
 * Turns a firmware error from the boot device protocol into the matching update error of the
 * devices domain, one for one. The mapping is a single when expression with no else branch, so the
 * compiler requires every subtype of BleFirmwareException to be listed. Adding a subtype means
 * adding its counterpart here.
 */
package ru.melritra.bluetoothControl.domain.errors

import ru.melritra.common.bluetooth.protocol.bleBootDevice.model.BleFirmwareCrcNotCorrectException
import ru.melritra.common.bluetooth.protocol.bleBootDevice.model.BleFirmwareDataNotCompatibleException
import ru.melritra.common.bluetooth.protocol.bleBootDevice.model.BleFirmwareDataSizeNotCorrectException
import ru.melritra.common.bluetooth.protocol.bleBootDevice.model.BleFirmwareDataWriteToFlashException
import ru.melritra.common.bluetooth.protocol.bleBootDevice.model.BleFirmwareDisconnectError
import ru.melritra.common.bluetooth.protocol.bleBootDevice.model.BleFirmwareException
import ru.melritra.common.bluetooth.protocol.bleBootDevice.model.BleFirmwareFrameNotCorrectException
import ru.melritra.common.bluetooth.protocol.bleBootDevice.model.BleFirmwareInvalidStackPointerException
import ru.melritra.common.bluetooth.protocol.bleBootDevice.model.BleFirmwareMemoryOverflowException
import ru.melritra.common.bluetooth.protocol.bleBootDevice.model.BleFirmwareUnknownError
import ru.melritra.devices.domain.errors.BleFirmwareCrcNotCorrectUpdateException
import ru.melritra.devices.domain.errors.BleFirmwareDataNotCompatibleUpdateException
import ru.melritra.devices.domain.errors.BleFirmwareDataSizeNotCorrectUpdateException
import ru.melritra.devices.domain.errors.BleFirmwareDataWriteToFlashUpdateException
import ru.melritra.devices.domain.errors.BleFirmwareFrameNotCorrectUpdateException
import ru.melritra.devices.domain.errors.BleFirmwareInvalidStackPointerUpdateException
import ru.melritra.devices.domain.errors.BleFirmwareMemoryOverflowUpdateException
import ru.melritra.devices.domain.errors.BleFirmwareUpdateDisconnectError
import ru.melritra.devices.domain.errors.BleFirmwareUpdateUnknownError

/**
 * Builds a fresh exception rather than wrapping the original, so its message and stack trace are
 * not carried over. Only the unknown error passes a value on, its code.
 */
fun BleFirmwareException.toBleFirmwareUpdateException(): Exception {
    // An exception matching more than one listed type would take the first matching branch, so
    // keep more specific types above more general ones.
    return when (this) {
        is BleFirmwareCrcNotCorrectException -> BleFirmwareCrcNotCorrectUpdateException()
        is BleFirmwareDataNotCompatibleException -> BleFirmwareDataNotCompatibleUpdateException()
        is BleFirmwareDataSizeNotCorrectException -> BleFirmwareDataSizeNotCorrectUpdateException()
        is BleFirmwareDataWriteToFlashException -> BleFirmwareDataWriteToFlashUpdateException()
        is BleFirmwareFrameNotCorrectException -> BleFirmwareFrameNotCorrectUpdateException()
        is BleFirmwareInvalidStackPointerException -> BleFirmwareInvalidStackPointerUpdateException()
        is BleFirmwareMemoryOverflowException -> BleFirmwareMemoryOverflowUpdateException()
        is BleFirmwareUnknownError -> BleFirmwareUpdateUnknownError(code)
        is BleFirmwareDisconnectError-> BleFirmwareUpdateDisconnectError()
    }
}
