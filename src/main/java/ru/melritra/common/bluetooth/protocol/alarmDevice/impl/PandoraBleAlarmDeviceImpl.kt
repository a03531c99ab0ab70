/*
 * Wraps a raw BLE device as an alarm device. Incoming packages are mapped once into
 * BleAlarmResponse values and shared. Alarm commands are encoded with buildBleRequest and sent
 * through bleDevice.sendRequest, and common device calls are forwarded to pandoraCommonBleDevice.
 * A request that expects a reply subscribes to the shared responses before sending, so a fast
 * reply is not lost, and gives up after five seconds. All shared flows run in deviceScope, so
 * close() stops them.
 */
package ru.melritra.common.bluetooth.protocol.alarmDevice.impl

import java.time.Month
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import ru.melritra.common.alarmDevice.AlarmCpuCommand
import ru.melritra.common.bluetooth.protocol.alarmDevice.BleAlarmCommand
import ru.melritra.common.bluetooth.protocol.alarmDevice.BleAlarmCommandToCpu
import ru.melritra.common.bluetooth.protocol.alarmDevice.BleAlarmResponse
import ru.melritra.common.bluetooth.protocol.alarmDevice.BleAlarmResponseFromCpu
import ru.melritra.common.bluetooth.protocol.alarmDevice.PandoraBleAlarmDevice
import ru.melritra.common.bluetooth.protocol.alarmDevice.mappers.BlePackageToBleAlarmResponseMapper
import ru.melritra.common.bluetooth.protocol.ble.PandoraBleDevice
import ru.melritra.common.bluetooth.protocol.ble.buildBleRequest
import ru.melritra.common.bluetooth.protocol.commonDevice.BleManufacturerDataResponse
import ru.melritra.common.bluetooth.protocol.commonDevice.BleOperationModeResponse
import ru.melritra.common.bluetooth.protocol.commonDevice.PandoraCommonBleDevice
import ru.melritra.common.core.utils.nowUtc
import ru.melritra.common.core.utils.toBytes

internal class PandoraBleAlarmDeviceImpl(
    private val bleDevice: PandoraBleDevice,
    private val pandoraCommonBleDevice: PandoraCommonBleDevice,
    dispatcher: CoroutineContext,
) : PandoraBleAlarmDevice, PandoraCommonBleDevice by pandoraCommonBleDevice {
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the other shared flows in
     * this scope.
     */
    private val deviceScope =
        CoroutineScope(
            SupervisorJob() + dispatcher + CoroutineName("PandoraBleAlarmDeviceImpl"),
        )

    private val blePackagesMapper = BlePackageToBleAlarmResponseMapper()

    /**
     * Lazily starts collecting bleDevice on the first subscriber and keeps collecting until
     * deviceScope is cancelled, so each package is mapped once however many collectors exist.
     */
    private val bleAlarmResponses: SharedFlow<BleAlarmResponse> =
        bleDevice.responsesFromDevice
            .map { blePackagesMapper.map(it) }
            .shareIn(deviceScope, SharingStarted.Lazily)

    /**
     * Built from bleAlarmResponses rather than from bleDevice, so the mapping is not repeated.
     */
    override val responsesFromCpu: SharedFlow<BleAlarmResponseFromCpu> =
        bleAlarmResponses
            .filterIsInstance<BleAlarmResponseFromCpu>()
            .shareIn(deviceScope, SharingStarted.Lazily)

    override suspend fun sendCommandToCpu(command: AlarmCpuCommand) =
        sendBleAlarmCommand(BleAlarmCommandToCpu(command))

    /**
     * Returns whatever bleDevice.sendRequest reports and does not wait for a reply.
     */
    private suspend fun sendBleAlarmCommand(command: BleAlarmCommand): Boolean {
        val request = buildBleRequest(command.commandCode.commandCode, command.data)
        return bleDevice.sendRequest(request)
    }

    override suspend fun syncTime() {
        // Device time is counted in seconds since 2000-01-01 00:00 UTC
        val referenceInstant = LocalDateTime(2000, Month.JANUARY, 1, 0, 0, 0, 0).toInstant(TimeZone.UTC)
        val now = LocalDateTime.nowUtc().toInstant(TimeZone.UTC)
        // For example, a current time of 2000-01-02 00:00 UTC gives 86400 seconds.
        val secondsFromReference = (now - referenceInstant).inWholeSeconds
        // The seconds are narrowed to Int so they fill the four payload bytes copied below.
        val secondsBytes = secondsFromReference.toInt().toBytes()

        val command = buildBleRequest(
            1,
            byteArrayOf(
                0xF1.toByte(),
                0x01.toByte(),
                secondsBytes[0],
                secondsBytes[1],
                secondsBytes[2],
                secondsBytes[3],
            ),
        )
        bleDevice.sendRequest(command)
    }

    private suspend inline fun <reified T : BleAlarmResponse> getResponseOn(
        command: BleAlarmCommand
    ): T =
        waitForBleResponse { sendBleAlarmCommand(command) }

    /**
     * withTimeout throws TimeoutCancellationException if no response of type T arrives within 5000
     * ms.
     */
    private suspend inline fun <reified T : BleAlarmResponse> waitForBleResponse(
        crossinline action: suspend FlowCollector<BleAlarmResponse>.() -> Unit
    ): T =
        withTimeout(5000L) {
            subscribeToBleResponses<T>(action).first()
        }

    /**
     * onSubscription runs action only after this collector is registered on the shared flow, so a
     * reply to the action cannot arrive before anyone listens. Responses of other types are
     * filtered out.
     */
    private inline fun <reified T> subscribeToBleResponses(
        crossinline action: suspend FlowCollector<BleAlarmResponse>.() -> Unit,
    ): Flow<T> =
        bleAlarmResponses
            .onSubscription { action() }
            .filterIsInstance<T>()

    /**
     * Cancelling deviceScope stops both shared flows and any waits still running in it.
     */
    override fun close() {
        deviceScope.cancel()
    }
}
