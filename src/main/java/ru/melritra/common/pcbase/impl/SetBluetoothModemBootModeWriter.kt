/*
 * Builds a SetBluetoothModemBootModeRequest and writes it to the device held by the protocol
 * implementation.
 */
package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.packages.requests.SetBluetoothModemBootModeRequest

internal class SetBluetoothModemBootModeWriter(
    private val impl: PcBaseProtocolImpl,
) {
    /**
     * The request is written and the call returns; no response is read or emitted through the
     * collector here.
     */
    suspend operator fun invoke(collector: FlowCollector<PcBaseResponsePackage>) {
        val request = SetBluetoothModemBootModeRequest()
        device.write(request)
    }

    /**
     * Read from impl on every access, so each write goes to whatever device impl holds at that
     * moment.
     */
    private val device: PcBaseDevice
        get() = impl.pcBaseDevice
}
