/*
 * Runs the caller's subscription hook with the collector and then triggers a device read, so
 * reading begins only after the hook completes.
 */
package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.PcBaseResponsePackage

class MldApplyingStatusWaitCollector(private val onSubscribe: suspend (FlowCollector<PcBaseResponsePackage>)->Unit, private val device: PcBaseDevice) {
    suspend operator fun invoke(collector: FlowCollector<PcBaseResponsePackage>) {
        onSubscribe(collector)
        device.read()
    }
}
