/*
 * Waits for the device's next VoiceFirmwareCrcCheckResponse, running the caller's action and a
 * device read only after subscribing to its input flow.
 */
package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription

import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.VoiceFirmwareCrcCheckResponse

public class VoiceFirmwareCrcCheckWait(private val device: PcBaseDevice, private val onSubscribe: suspend FlowCollector<PcBaseResponsePackage>.() -> Unit) {

    public suspend operator fun invoke(scope: CoroutineScope): VoiceFirmwareCrcCheckResponse {
        val flow = VoiceFirmwareCrcCheckFlow(device.inputFlow.onSubscription {
            onSubscribe()
            device.read()
        })
        // first() cancels collection after one match, and the cast cannot fail because the filter
        // passes only this response type.
        return flow.first() as VoiceFirmwareCrcCheckResponse
    }
}
