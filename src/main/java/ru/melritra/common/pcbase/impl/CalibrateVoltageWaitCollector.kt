/*
 * Runs the caller's subscription hook with the collector and then asks the device to read, so the
 * read starts only after the hook returns.
 */
package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.PcBaseResponsePackage

class CalibrateVoltageWaitCollector (private val onSubscribe: suspend (FlowCollector<PcBaseResponsePackage>)->Unit, private val device: PcBaseDevice) {
    suspend operator fun invoke(collector: FlowCollector<PcBaseResponsePackage>) {
        onSubscribe(collector)
        device.read()
    }
}
