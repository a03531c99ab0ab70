/*
 * Returns the first MldFirmwareApplyingStatusCheckResponse from inputFlow, after which first()
 * cancels the collection; nothing here adds a timeout, so the call stays suspended until one
 * arrives.
 */
package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import ru.melritra.common.pcbase.MldFirmwareApplyingStatusCheckResponse
import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.PcBaseResponsePackage

internal suspend fun PcBaseDevice.waitForMldApplyingStatusResponse(
    onSubscribe: suspend FlowCollector<PcBaseResponsePackage>.() -> Unit
): MldFirmwareApplyingStatusCheckResponse =
    inputFlow.onSubscription {
        onSubscribe()
        // read() is called only after onSubscribe returns, so anything written there comes before
        // it.
        read()
    }
        .filterIsInstance<MldFirmwareApplyingStatusCheckResponse>()
        .first()
