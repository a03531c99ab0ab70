/*
 * Sends common BLE commands and awaits their replies on the shared bleCommonResponses stream. The
 * send is tied to onSubscription, so it runs only once the listener is active, and only replies of
 * the wanted kind are kept.
 */
package ru.melritra.common.bluetooth.protocol.commonDevice.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.transform

import ru.melritra.common.bluetooth.protocol.commonDevice.BleCommonCommand
import ru.melritra.common.bluetooth.protocol.commonDevice.BleCommonResponse

/**
 * Returns a flow instead of a single reply, and each new collection sends the command again.
 */
internal inline fun <reified T : BleCommonResponse> PandoraBleCommonDeviceImpl.sendForWaitAnyResponse(
    command: BleCommonCommand,
): Flow<T> {
    return bleCommonResponses.onSubscription {
        sendBleCommonCommand(
            command,
        )
    }.transform {
        // Reified T makes this runtime type check possible, and responses of other types are
        // dropped.
        if (it is T) {
            emit(it)
        }
    }
}

suspend fun PandoraBleCommonDeviceImpl.sendForWaitResponse(
    collector: FlowCollector<BleCommonResponse>,
    command: BleCommonCommand,
) {
    sendBleCommonCommand(
        command,
    )
}

internal class WaitForBleResponseFilter<T : BleCommonResponse>(
    private val unsafeFlow: FlowCollector<BleCommonResponse>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value != null) {
            unsafeFlow.emit(value)
        }
    }
}

// Sends the command once subscribed to the responses, then waits for the first matching response
suspend fun PandoraBleCommonDeviceImpl.waitForBleResponse(commonCommand: BleCommonCommand): Any {
    val subscribeAction = SubscribeCommandAction(this, commonCommand)
    val filteredFlow = this
        .bleCommonResponses
        .onSubscription(subscribeAction)

    val waitForResponseFlow = WaitForBleResponseFlow(filteredFlow)
    // Suspends until the first element arrives, then cancels the collection.
    return waitForResponseFlow.first()
}
