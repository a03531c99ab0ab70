package ru.melritra.common.bluetooth.protocol.commonDevice.impl

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.transform

import ru.melritra.common.bluetooth.protocol.commonDevice.BleCommonCommand
import ru.melritra.common.bluetooth.protocol.commonDevice.BleManufacturerDataResponse

/**
 * Suspends until the first BleManufacturerDataResponse arrives, dropping other replies. There is
 * no timeout here, so without a matching reply it waits indefinitely.
 */
internal suspend fun PandoraBleCommonDeviceImpl.awaitManufacturerData(
    command: BleCommonCommand,
): BleManufacturerDataResponse {
    return bleCommonResponses
        // The command is sent only once the subscription is active, so its reply cannot be missed
        .onSubscription {
            sendBleCommonCommand(
                command,
            )
        }
        .transform {
            if (it is BleManufacturerDataResponse) {
                emit(it)
            }
        }.first()
}
