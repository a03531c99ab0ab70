package ru.melritra.common.bluetooth.protocol.commonDevice.impl

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription

import ru.melritra.common.bluetooth.protocol.commonDevice.BleCommonCommand

// Sends the command once subscribed to the responses, then waits for the first matching response
suspend fun PandoraBleCommonDeviceImpl.waitForBleResponse(commonCommand: BleCommonCommand): Any {
    // The action runs only once the subscription to the shared responses is active, so a fast
    // reply cannot be missed.
    val subscribeAction = SubscribeCommandAction(this, commonCommand)
    val filteredFlow = this
        .bleCommonResponses
        .onSubscription(subscribeAction)

    val waitForResponseFlow = WaitForBleResponseFlow(filteredFlow)
    // first() cancels collection, and thus unsubscribes, after the first value.
    return waitForResponseFlow.first()
}
