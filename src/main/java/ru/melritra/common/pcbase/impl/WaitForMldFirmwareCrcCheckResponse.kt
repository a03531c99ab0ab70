/*
 * Suspends until inputFlow emits an MldFirmwareCrcCheckResponse and returns it, dropping any other
 * response packages that arrive before it.
 */
package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import ru.melritra.common.pcbase.MldFirmwareCrcCheckResponse
import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.PcBaseResponsePackage

internal suspend fun PcBaseDevice.waitForMldFirmwareCrcCheckResponse(
    onSubscribe: suspend FlowCollector<PcBaseResponsePackage>.() -> Unit
): MldFirmwareCrcCheckResponse =
    inputFlow
        .onSubscription {
            // This block receives the FlowCollector, so it may emit packages downstream itself;
            // one of the filtered type would also end the wait.
            onSubscribe()
            read()
        }
        .filterIsInstance<MldFirmwareCrcCheckResponse>()
        .first()
