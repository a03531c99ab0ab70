/*
 * Suspends until inputFlow yields a BypassStatusResponse and returns it, running the caller's
 * onSubscribe block and then read() once subscribed, and skipping every other package type.
 */
package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import ru.melritra.common.pcbase.BypassStatusResponse
import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.PcBaseResponsePackage

internal suspend fun PcBaseDevice.waitForBypassStatusResponse(
    onSubscribe: suspend FlowCollector<PcBaseResponsePackage>.() -> Unit
): BypassStatusResponse {
    return inputFlow
        .onSubscription {
            // Runs after the subscriber is registered, so a reply triggered here cannot be emitted
            // before collection has started.
            onSubscribe()
            read()
        }
        .filterIsInstance<BypassStatusResponse>()
        .first()
}
