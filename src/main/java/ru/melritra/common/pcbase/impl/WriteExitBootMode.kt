/*
 * Sends an ExitBootModeRequest to the device and returns without waiting for any response package.
 */
package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.packages.requests.ExitBootModeRequest

internal suspend fun PcBaseProtocolImpl.writeExitBootMode(
    collector: FlowCollector<PcBaseResponsePackage>
) {
    pcBaseDevice.write(ExitBootModeRequest())
}
