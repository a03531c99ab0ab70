/*
 * Converts clone data in both directions. Only the clone status is translated; the data field is
 * assigned directly, with no conversion.
 */
package ru.melritra.devices.mappers.pcbase.bypass

import ru.melritra.common.pcbase.model.bypass.PcBaseCloneData
import ru.melritra.devices.domain.alarmDevice.bypass.CloneData

internal fun PcBaseCloneData.toCloneData(): CloneData = CloneData(
    cloneStatus = this.cloneStatus.toCloneStatus(),
    data = this.data,
)

internal fun CloneData.toPcBaseCloneData(): PcBaseCloneData = PcBaseCloneData(
    cloneStatus = this.cloneStatus.toPcBaseCloneStatus(),
    data = this.data,
)
