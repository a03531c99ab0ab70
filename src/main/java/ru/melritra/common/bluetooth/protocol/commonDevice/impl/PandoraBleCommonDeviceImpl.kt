/*
 * Gives a higher-level view of a Pandora BLE device: it sends common commands and waits for their
 * typed replies. Raw packets from the device are mapped into `BleCommonResponse` objects and
 * shared through one flow. Each query sends its command only once the wait has subscribed to that
 * flow, then takes the first reply of the expected type within a time limit. Manufacturer data is
 * cached after a successful read and cleared by a connection-state watcher. `close` cancels the
 * scope that runs both the shared flow and the watcher.
 */
package ru.melritra.common.bluetooth.protocol.commonDevice.impl

import co.touchlab.stately.concurrency.value
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.shareIn
import ru.melritra.common.bluetooth.protocol.BlePeripheralConnectionState
import ru.melritra.common.bluetooth.protocol.ble.PandoraBleDevice
import ru.melritra.common.bluetooth.protocol.ble.buildBleRequest
import ru.melritra.common.bluetooth.protocol.commonDevice.BleCommonCommand
import ru.melritra.common.bluetooth.protocol.commonDevice.BleCommonResponse
import ru.melritra.common.bluetooth.protocol.commonDevice.BleManufacturerDataResponse
import ru.melritra.common.bluetooth.protocol.commonDevice.BleOperationModeResponse
import ru.melritra.common.bluetooth.protocol.commonDevice.GetBleManufacturerDataCommand
import ru.melritra.common.bluetooth.protocol.commonDevice.GetBleModeCommand
import ru.melritra.common.bluetooth.protocol.commonDevice.PandoraCommonBleDevice
import ru.melritra.common.bluetooth.protocol.commonDevice.SetBootMode
import ru.melritra.common.bluetooth.protocol.commonDevice.mappers.BlePackageToBleCommonResponseMapper

class PandoraBleCommonDeviceImpl(
    private val bleDevice: PandoraBleDevice,
    dispatcher: CoroutineContext,
) : PandoraCommonBleDevice {

    /**
     * With a `SupervisorJob`, a failing child coroutine does not cancel its siblings or the scope.
     * Only `close` tears everything down.
     */
    private val deviceScope = CoroutineScope(SupervisorJob() + dispatcher + CoroutineName("PandoraBleCommonDeviceImpl"))

    internal val blePackagesMapper = BlePackageToBleCommonResponseMapper()

    private val _manufacturerData = AtomicReference<BleManufacturerDataResponse?>(null)

    /**
     * `Lazily` starts collecting from the device at the first subscriber and keeps collecting
     * until the scope is cancelled. The flow has no replay, so a reply that arrives while nobody
     * is subscribed is lost.
     */
    internal val bleCommonResponses: SharedFlow<BleCommonResponse> = bleDevice.responsesFromDevice
        .map { blePackagesMapper.map(it) }
        .shareIn(deviceScope, SharingStarted.Lazily)

    init {
        // Cached manufacturer data is dropped whenever the connection is lost or becomes ready again
        deviceScope.launch {
            // Because `READY` also clears the cache, the first `getManufacturerData` after each
            // reconnect queries the device again.
            bleDevice.connectionState.collect { state ->
                if (state == BlePeripheralConnectionState.DISCONNECTED || state == BlePeripheralConnectionState.READY) {
                    _manufacturerData.value = null
                }
            }
        }
    }

    override suspend fun getBleMode(): BleOperationModeResponse {
        return GetBleModeCommand.getResponseOn()
    }

    override suspend fun getManufacturerData(): BleManufacturerDataResponse {
        // A cache hit returns without sending any request.
        _manufacturerData.value?.let {
            return it
        }

        val data = GetBleManufacturerDataCommand.getResponseOn<BleManufacturerDataResponse>()
        // Only replies with error code 0 are cached. A failed reply is still returned, and the
        // next call asks the device again.
        if (data.errorCode == 0) {
            _manufacturerData.value = data
        }
        return data
    }

    override suspend fun setBootMode() {
        // Nothing is awaited here: there is no reply wait and no timeout, only the send itself.
        SetBootMode.sendBleCommonCommand()
    }

    private suspend fun BleCommonCommand.sendBleCommonCommand() {
        val commonCommand = this
        bleDevice.sendRequest(buildBleRequest(commandCode = commonCommand.commandCode.commandCode, data = commonCommand.data))
    }

    /**
     * Sends [commonCommand] for the helpers of this package, which pass the command as an argument.
     */
    @JvmName("sendBleCommonCommandOf")
    internal suspend fun sendBleCommonCommand(commonCommand: BleCommonCommand) = commonCommand.sendBleCommonCommand()

    /**
     * Throws `TimeoutCancellationException` if no response of type `T` arrives within 5000 ms.
     * Replies of other types are skipped by the filter and do not end the wait.
     */
    private suspend inline fun <reified T : BleCommonResponse> waitForBleResponse(
        crossinline action: suspend FlowCollector<BleCommonResponse>.() -> Unit,
    ): T = withTimeout(5_000) {
        subscribeToBleResponses<T>(action)
            .first()
    }

    /**
     * `onSubscription` runs `action` only after the collector is registered on the shared flow. A
     * reply that arrives right after the send is therefore delivered, not dropped.
     */
    private inline fun <reified T> subscribeToBleResponses(
        crossinline action: suspend FlowCollector<BleCommonResponse>.() -> Unit,
    ): Flow<T> = bleCommonResponses.onSubscription { action() }
        .filterIsInstance<T>()

    /**
     * Any call still waiting for a reply is cancelled along with the collectors.
     */
    override fun close() {
        deviceScope.cancel()
    }

    /**
     * `T` comes from the call site's expected type. For example, in `getBleMode` it is inferred as
     * `BleOperationModeResponse` from the return type.
     */
    private suspend inline fun <reified T: BleCommonResponse> BleCommonCommand.getResponseOn(): T {
        return waitForBleResponse<T> { sendBleCommonCommand() }
    }
}

/**
 * buildBleRequest under the name that this device passes its command code by.
 */
private fun buildBleRequest(commandCode: Byte, data: ByteArray) = buildBleRequest(requestCode = commandCode, data = data)
