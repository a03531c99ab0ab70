/*
 * Drives a device in bluetooth boot mode by turning boot commands into BLE requests and mapping
 * the device's response stream into boot responses. That response stream is shared through one
 * scope. A firmware upload parses the image into frames and sends them one at a time, waiting for
 * each frame's reply before moving to the next. Each request subscribes to the shared responses
 * first and sends only after that, so its reply is not missed. Calls that are not boot-specific
 * are delegated to the common device, and close cancels the scope that the shared stream runs in.
 */
package ru.melritra.common.bluetooth.protocol.bleBootDevice.impl

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.shareIn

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
import ru.melritra.common.bluetooth.protocol.commonDevice.PandoraCommonBleDevice
import ru.melritra.common.core.utils.Log

internal class PandoraBleBootDeviceImpl(
    private val bleDevice: PandoraBleDevice,
    private val pandoraCommonBleDevice: PandoraCommonBleDevice,
    dispatcher: CoroutineContext
) : PandoraBleBootDevice, PandoraCommonBleDevice by pandoraCommonBleDevice {
    /**
     * The SupervisorJob keeps one failing child from cancelling the scope, so the shared stream
     * survives until close cancels it.
     */
    private val deviceScope = CoroutineScope(SupervisorJob() + dispatcher + CoroutineName("PandoraBootAlarmDeviceImpl"))

    internal val blePackagesMapper = BlePackageToBleBootResponseMapper()
    /**
     * Replay 0 means a subscriber sees only responses that arrive after it subscribes. Lazily
     * starts collecting from the device at the first subscriber and then keeps collecting.
     */
    private val bleBootResponses = bleDevice
        .responsesFromDevice
        .map { blePackagesMapper.map(it) }
        .shareIn(deviceScope, started = SharingStarted.Lazily, replay = 0)

    //Boot commands
    override suspend fun exitBootMode() {
        sendBleBootCommand(ExitBluetoothBootMode)
    }

    /**
     * The flow is cold, so parsing and sending run again on every collection. For example, three
     * frames with no errors emit (0,3), (1,3), (2,3) and then (3,3).
     */
    override fun sendFirmware(data: ByteArray): Flow<BleUpdateProgress> = flow {
        val frames = BleFirmwareFramesParser.parse(data)
        var frameNumber = 0
        while(frameNumber < frames.size) {
            val response = sendFirmwareFrame(frames[frameNumber])

            val errorCode = response.errorCode
            if (errorCode != 0)
                // Any other nonzero code ends the flow with the exception mapped from that code.
                when (errorCode) {
                    // These codes make the same frame be sent again
                    20032,
                    20503,
                    21005,
                    21018 -> {
                        Log.log.debug { "Ble firmware repeat frame" }
                        // Continue skips both the emit and the increment, so the same frame is
                        // sent again, with no limit on the number of retries.
                        continue
                    }
                    else -> throw getFirmwareExceptionByErrorCode(response.errorCode)
                }
            emit(BleUpdateProgress(frameNumber, frames.size))
            frameNumber += 1
        }
        //Progress ends only when exact frame number completed
        emit(BleUpdateProgress(frames.size, frames.size))
    }

    /**
     * The response type comes from the return type, so filterIsInstance drops every other kind of
     * boot response.
     */
    internal suspend fun sendFirmwareFrame(frameData: BleFirmwareFrame): BleFirmwareFrameResponse =
        getResponseOn(SendFirmwareFrame(frameData))

    //Sending
    internal suspend fun sendBleBootCommand(command: BleBootCommand) {
        // The request code is the command code's inner commandCode, passed through the private
        // overload at the end of the file.
        val request = buildBleRequest(commandCode = command.commandCode.commandCode, data = command.data)
        bleDevice.sendRequest(request)
    }

    private suspend inline fun <reified T : BleBootResponse> getResponseOn(command: BleBootCommand): T =
        waitForBleResponse { sendBleBootCommand(command) }

    /**
     * The 10000 ms limit covers both sending and waiting. If no matching response arrives in time,
     * withTimeout throws.
     */
    private suspend inline fun <reified T : BleBootResponse> waitForBleResponse(noinline action: suspend FlowCollector<BleBootResponse>.() -> Unit): T =
        withTimeout(10000) {
            subscribeToBleResponses<T>(action).first()
        }

    /**
     * The action runs only once the subscriber is registered on the shared flow.
     */
    private inline fun <reified T> subscribeToBleResponses(crossinline action: suspend FlowCollector<BleBootResponse>.() -> Unit): Flow<T> =
        bleBootResponses
            .onSubscription { action() }
            .filterIsInstance()

    override fun close() {
        deviceScope.cancel()
    }
}

/**
 * buildBleRequest under the name that this device passes its command code by.
 */
private fun buildBleRequest(commandCode: Byte, data: ByteArray) = buildBleRequest(requestCode = commandCode, data = data)
