/*
 * Builds a SetBootModeByBluetoothRequest and writes it to the device held by the protocol
 * implementation.
 */
package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.UnsupportedResponse
import ru.melritra.common.pcbase.packages.requests.SetBootModeByBluetoothRequest

internal class SetBootModeByBluetoothWriter(
    private val impl: PcBaseProtocolImpl,
) {
    /**
     * The request is written and the call returns; no UnsupportedResponse is read or emitted here.
     */
    suspend operator fun invoke(collector: FlowCollector<UnsupportedResponse>) {
        val request = SetBootModeByBluetoothRequest()
        device.write(request)
    }

    /**
     * Read from impl on every access, so each write goes to whatever device impl holds at that
     * moment.
     */
    private val device: PcBaseDevice
        get() = impl.pcBaseDevice
}
