package ru.melritra.common.bluetooth.protocol.commonDevice.impl

import kotlinx.coroutines.flow.FlowCollector

import ru.melritra.common.bluetooth.protocol.commonDevice.BleCommonCommand
import ru.melritra.common.bluetooth.protocol.commonDevice.BleCommonResponse

/**
 * The onSubscription action of waitForBleResponse: sends the command to the device once the
 * collector is subscribed.
 */
class SubscribeCommandAction(
    private val device: PandoraBleCommonDeviceImpl,
    private val command: BleCommonCommand
) : suspend (FlowCollector<BleCommonResponse>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<BleCommonResponse>) {
        device.sendBleCommonCommand(command)
    }
}
