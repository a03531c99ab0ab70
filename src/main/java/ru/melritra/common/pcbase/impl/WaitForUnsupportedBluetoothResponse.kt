/*
 * Suspends until the device's input flow emits an UnsupportedResponse and returns it; other
 * packages are skipped.
 */
package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription

import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.UnsupportedResponse

internal suspend fun PcBaseDevice.waitForUnsupportedBluetoothResponse(
    onSubscribe: suspend FlowCollector<PcBaseResponsePackage>.() -> Unit,
) = inputFlow
    .onSubscription {
        onSubscribe()
        // This runs after the subscription is registered, so a reply to what onSubscribe sends
        // can't be missed; first then stops collecting.
        read()
    }
    .filterIsInstance<UnsupportedResponse>()
    .first()
