/*
 * Runs the caller's subscription hook with the given collector and then asks the device to read.
 */
package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.PcBaseResponsePackage

class ResetSettingsSubscription(
    private val onSubscribe: suspend (FlowCollector<PcBaseResponsePackage>) -> Unit,
    private val device: PcBaseDevice,
) {
    suspend operator fun invoke(collector: FlowCollector<PcBaseResponsePackage>) {
        // The hook is awaited before device.read() starts, so anything the hook does happens
        // before the read.
        onSubscribe(collector)
        device.read()
    }
}
