/*
 * Two mirror-image mappings between PC-base and domain clone statuses, used by the clone data and
 * clone bypass state mappers. Neither when has an else branch, so a constant added on either side
 * must be added to both functions.
 */
package ru.melritra.devices.mappers.pcbase.bypass

import ru.melritra.common.pcbase.model.bypass.PcBaseCloneStatus
import ru.melritra.devices.domain.alarmDevice.bypass.CloneStatus

internal fun PcBaseCloneStatus.toCloneStatus(): CloneStatus = when (this) {
    PcBaseCloneStatus.NOT_SUPPORTED -> CloneStatus.NOT_SUPPORTED
    PcBaseCloneStatus.REQUIRED -> CloneStatus.REQUIRED
    PcBaseCloneStatus.COMPLETED -> CloneStatus.COMPLETED
    PcBaseCloneStatus.OK -> CloneStatus.OK
    PcBaseCloneStatus.ERROR_DATA -> CloneStatus.ERROR_DATA
    PcBaseCloneStatus.ERROR_ENCRYPT -> CloneStatus.ERROR_ENCRYPT
    PcBaseCloneStatus.ERROR_ALGORITHM -> CloneStatus.ERROR_ALGORITHM
    PcBaseCloneStatus.UNDEFINED -> CloneStatus.UNDEFINED
}

/**
 * Exact inverse of toCloneStatus: each of the eight constants maps back to its own name. Calling
 * toCloneStatus and then this returns the starting value, for example ERROR_ENCRYPT goes out and
 * comes back as ERROR_ENCRYPT.
 */
internal fun CloneStatus.toPcBaseCloneStatus(): PcBaseCloneStatus = when (this) {
    CloneStatus.NOT_SUPPORTED -> PcBaseCloneStatus.NOT_SUPPORTED
    CloneStatus.REQUIRED -> PcBaseCloneStatus.REQUIRED
    CloneStatus.COMPLETED -> PcBaseCloneStatus.COMPLETED
    CloneStatus.OK -> PcBaseCloneStatus.OK
    CloneStatus.ERROR_DATA -> PcBaseCloneStatus.ERROR_DATA
    CloneStatus.ERROR_ENCRYPT -> PcBaseCloneStatus.ERROR_ENCRYPT
    CloneStatus.ERROR_ALGORITHM -> PcBaseCloneStatus.ERROR_ALGORITHM
    CloneStatus.UNDEFINED -> PcBaseCloneStatus.UNDEFINED
}
