/*
 * Converts a firmware-applying status from the common PC-base model into the domain enum, one
 * entry to its namesake. Because there is no else branch, a new PcBaseMldApplyingStatus entry will
 * not compile until it is mapped here.
 */
package ru.melritra.devices.mappers.alarmDevice.firmware

import ru.melritra.common.pcbase.model.firmware.PcBaseMldApplyingStatus
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareApplyingStatus

fun PcBaseMldApplyingStatus.toFirmwareApplyingStatus(): FirmwareApplyingStatus {
    return when(this) {
        PcBaseMldApplyingStatus.NOT_STARTED -> FirmwareApplyingStatus.NOT_STARTED
        PcBaseMldApplyingStatus.COMPLETE -> FirmwareApplyingStatus.COMPLETE
        PcBaseMldApplyingStatus.IN_PROCESS -> FirmwareApplyingStatus.IN_PROCESS
        PcBaseMldApplyingStatus.ERROR -> FirmwareApplyingStatus.ERROR
        PcBaseMldApplyingStatus.UNKNOWN -> FirmwareApplyingStatus.UNKNOWN
    }
}
