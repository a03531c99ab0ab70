/*
 * Response of type REQUEST_FULL_FIRMWARE_APPLYING_STATUS that holds a single applying status
 * value.
 */
package ru.melritra.common.pcbase

import ru.melritra.common.pcbase.model.firmware.PcBaseMldApplyingStatus

class MldFirmwareApplyingStatusCheckResponse(
    val status: PcBaseMldApplyingStatus
) : PcBaseResponsePackage(PcBaseResponseType.REQUEST_FULL_FIRMWARE_APPLYING_STATUS)
