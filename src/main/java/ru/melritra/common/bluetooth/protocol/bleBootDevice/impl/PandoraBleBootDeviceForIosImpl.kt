/*
 * Drives a device in boot mode: raw packages from the BLE device are mapped into boot responses
 * and shared in a scope owned by this object, and firmware is sent frame by frame, each frame
 * waiting for its own response before the next one goes. Every request that expects a reply is
 * sent from inside onSubscription, so the listener is already attached when the device answers.
 * sendFirmware waits for a READY connection, retries on certain error codes and on timeouts, and
 * emits progress after each accepted frame. close cancels the scope and stops the sharing; common
 * device calls are delegated to pandoraCommonBleDevice.
 */
package ru.melritra.common.bluetooth.protocol.bleBootDevice.impl

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withTimeout

import org.lighthousegames.logging.KmLogging

import ru.melritra.common.bluetooth.protocol.BlePeripheralConnectionState
import ru.melritra.common.bluetooth.protocol.ble.PandoraBleDevice
import ru.melritra.common.bluetooth.protocol.ble.buildBleRequest
import ru.melritra.common.bluetooth.protocol.bleBootDevice.BleBootCommand
import ru.melritra.common.bluetooth.protocol.bleBootDevice.BleBootResponse
import ru.melritra.common.bluetooth.protocol.bleBootDevice.BleFirmwareFrameResponse
import ru.melritra.common.bluetooth.protocol.bleBootDevice.ExitBluetoothBootMode
import ru.melritra.common.bluetooth.protocol.bleBootDevice.PandoraBleBootDevice
import ru.melritra.common.bluetooth.protocol.bleBootDevice.SendFirmwareFrame
import ru.melritra.common.bluetooth.protocol.bleBootDevice.mappers.BlePackageToBleBootResponseMapper
import ru.melritra.common.bluetooth.protocol.bleBootDevice.model.BleFirmwareFrame
import ru.melritra.common.bluetooth.protocol.bleBootDevice.model.BleFirmwareFramesParser
import ru.melritra.common.bluetooth.protocol.bleBootDevice.model.BleUpdateProgress
import ru.melritra.common.bluetooth.protocol.bleBootDevice.model.getFirmwareExceptionByErrorCode
import ru.melritra.common.bluetooth.protocol.commonDevice.BleManufacturerDataResponse
import ru.melritra.common.bluetooth.protocol.commonDevice.BleOperationModeResponse
import ru.melritra.common.bluetooth.protocol.commonDevice.PandoraCommonBleDevice
import ru.melritra.common.core.utils.Log

internal class PandoraBleBootDeviceForIosImpl(
    internal val bleDevice: PandoraBleDevice,
    private val pandoraCommonBleDevice: PandoraCommonBleDevice,
    dispatcher: CoroutineContext,
) : PandoraBleBootDevice, PandoraCommonBleDevice by pandoraCommonBleDevice {

    /**
     * With a SupervisorJob, a failure in one child coroutine does not cancel the scope or its
     * other children.
     */
    private val deviceScope = CoroutineScope(
        context = SupervisorJob() + dispatcher + CoroutineName("PandoraBootAlarmDeviceImpl")
    )

    internal val blePackagesMapper = BlePackageToBleBootResponseMapper()

    /**
     * Sharing starts with the first subscriber and then runs until deviceScope is cancelled. There
     * is no replay, so a response that arrives before a collector subscribes is lost.
     */
    private val bleBootResponses: SharedFlow<BleBootResponse> = bleDevice.responsesFromDevice.map(blePackagesMapper::map)
        .shareIn(deviceScope, SharingStarted.Lazily, 0)

    override suspend fun exitBootMode() {
        sendBleBootCommand(ExitBluetoothBootMode)
    }

    /**
     * The returned flow is cold: each collection parses data again and starts over from the first
     * frame.
     */
    override fun sendFirmware(data: ByteArray): Flow<BleUpdateProgress> =
        flow {
            val firmwareFrames = BleFirmwareFramesParser.parse(data)
            var packageCount = 0
            val packageSize = firmwareFrames.size
            var errorCount = 0
            // packageCount only grows on error code 0. For example, with 3 frames all accepted,
            // the flow emits (1, 3), (2, 3) and (3, 3). If the parsed list is empty, the loop
            // never runs and nothing is emitted.
            while (packageCount < packageSize) {
                try {
                    if (bleDevice.connectionState.value != BlePeripheralConnectionState.READY) {
                        val log = Log.log
                        if (KmLogging.isLoggingDebug) {
                            log.debugApi(log.tagName, "Ble firmware wait for READY")
                        }
                        // Suspends with no time limit until the connection state becomes READY.
                        bleDevice.connectionState.first { it == BlePeripheralConnectionState.READY }
                    }
                    val response = sendFirmwareFrame(firmwareFrames[packageCount])
                    // Code 0 moves on to the next frame. The listed codes leave both counters as
                    // they are, so the same frame is sent again with no cap on attempts. Any other
                    // code ends the flow with the mapped exception.
                    when (response.errorCode) {
                        0 -> {
                            packageCount++
                            errorCount = 0
                            emit(BleUpdateProgress(packageCount, packageSize))
                        }

                        // these error codes make the same frame be sent again
                        20032,
                        20503,
                        21005,
                        21018 -> {
                            val log = Log.log
                            if (KmLogging.isLoggingDebug) {
                                log.debugApi(log.tagName, "Ble firmware repeat frame")
                            }
                        }

                        else -> throw response.errorCode.getFirmwareExceptionByErrorCode()
                    }
                } catch (timeout: TimeoutCancellationException) {
                    val log = Log.log
                    if (KmLogging.isLoggingDebug) {
                        log.debugApi(log.tagName, "Ble firmware timeout exception retry count = $errorCount")
                    }
                    // The check runs before the increment. Timeouts one to six raise errorCount
                    // from 0 to 6, and the seventh timeout in a row rethrows. Exceptions other
                    // than timeouts are not caught here.
                    if (errorCount > 5) {
                        throw timeout
                    } else {
                        errorCount++
                    }
                }
            }
        }

    internal suspend fun sendFirmwareFrame(frameData: BleFirmwareFrame): BleFirmwareFrameResponse {
        val command = SendFirmwareFrame(frameData)
        // If no frame response arrives within 10 s, this throws TimeoutCancellationException,
        // which sendFirmware counts as a retry. Other boot responses received meanwhile are
        // skipped by the type filter.
        return withTimeout(10000L) {
            bleBootResponses
                .onSubscription { sendBleBootCommand(command) }
                .filterIsInstance<BleFirmwareFrameResponse>()
                .first()
        }
    }

    internal suspend fun sendBleBootCommand(command: BleBootCommand) {
        // The request is built from the numeric command code and the command's payload.
        val request = buildBleRequest(command.commandCode.commandCode, command.data)
        bleDevice.sendRequest(request)
    }

    /**
     * Same pattern as sendFirmwareFrame for any response type T: send the command once subscribed,
     * then return the first response of that type within 10 s.
     */
    private suspend inline fun <reified T : BleBootResponse> getResponseOn(
        command: BleBootCommand
    ): T {
        return withTimeout(10000L) {
            bleBootResponses
                .onSubscription { sendBleBootCommand(command) }
                .filterIsInstance<T>()
                .first()
        }
    }

    /**
     * Runs action as soon as the subscription is attached, then returns the first response of type
     * T, or throws if none arrives within 10 s.
     */
    private suspend inline fun <reified T : BleBootResponse> waitForBleResponse(
        crossinline action: suspend FlowCollector<BleBootResponse>.() -> Unit
    ): T =
        withTimeout(10000L) {
            subscribeToBleResponses<T>(action)
                .first()
        }

    private inline fun <reified T : Any> subscribeToBleResponses(
        crossinline action: suspend FlowCollector<BleBootResponse>.() -> Unit
    ): Flow<T> {
        return bleBootResponses
            .onSubscription { action() }
            .filterIsInstance<T>()
    }

    /**
     * After this, the shared response flow stops collecting from the device.
     */
    override fun close() {
        deviceScope.cancel()
    }
}

/** The firmware exception for an error code, in the form that this device calls it. */
private fun Int.getFirmwareExceptionByErrorCode() = getFirmwareExceptionByErrorCode(this)
