/*
 * Suspends until a ResetSettingsResponse arrives from the device. When collection of the device
 * input flow subscribes, a ResetSettingsSubscription runs the hook and then reads the device. The
 * wrapping flow drops other values, and first() takes the first match and then cancels collection.
 */
package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.ResetSettingsResponse

class ResetSettingsResponseWaiter(
    private val device: PcBaseDevice,
    private val onSubscribe: suspend (FlowCollector<PcBaseResponsePackage>) -> Unit,
) {
    suspend fun await(): ResetSettingsResponse {
        val subscription = ResetSettingsSubscription(
            onSubscribe = onSubscribe,
            device = device,
        )

        return ResetSettingsResponseFlow(
            flow = device.inputFlow.onSubscription { subscription(this) }
        ).first() as ResetSettingsResponse
    }
}
