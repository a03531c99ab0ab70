/*
 * Response pairing a device id with a PC base package, tagged PC_BASE_RESPONSE.
 */
package ru.melritra.common.alarmDevice

import ru.melritra.common.pcbase.PcBaseResponsePackage

class PcBaseResponse(
    val deviceId: Long,
    val pcBaseResponsePackage: PcBaseResponsePackage
) : AlarmCpuResponse(
    type = AlarmCpuResponseCode.PC_BASE_RESPONSE
)
