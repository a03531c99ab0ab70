package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription

import ru.melritra.common.pcbase.DeviceInformationResponse
import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.PcBaseResponsePackage

// Sends the request once subscribed to the input, then waits for the first device information response.
internal suspend fun waitForPackage(
    device: PcBaseDevice,
    onSubscribe: suspend FlowCollector<PcBaseResponsePackage>.() -> Unit
): DeviceInformationResponse = device.inputFlow
    .onSubscription {
        // Runs once the subscription is active, so a reply to this request cannot be emitted
        // before collection starts.
        onSubscribe()
        // Reading starts only after the request is written. Other package types are skipped, and
        // the wait has no timeout.
        device.read()
    }.filterIsInstance<DeviceInformationResponse>()
    .first()
