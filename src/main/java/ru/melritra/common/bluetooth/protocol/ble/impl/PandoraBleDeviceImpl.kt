/*
 * Wraps a BLE peripheral as a PandoraBleDevice. Bytes from the peripheral delegate go into a
 * buffer handler, and the parsed packages are shared and split into response and request flows.
 * Outgoing requests are packed and serialized under a mutex, then written to the rx characteristic
 * in a single write or as chunks of at most 20 bytes. A write counts as done only when the
 * delegate reports the same bytes on sentPackets. The collectors start in init and run in
 * deviceScope until dispose or disposeAndRelease cancels it.
 */
package ru.melritra.common.bluetooth.protocol.ble.impl

import co.touchlab.stately.concurrency.value
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.shareIn
import ru.melritra.common.bluetooth.core.BluetoothCharacteristic
import ru.melritra.common.bluetooth.core.BluetoothManager
import ru.melritra.common.bluetooth.core.BluetoothPeripheral
import ru.melritra.common.bluetooth.core.releasePeripheralDelegate
import ru.melritra.common.bluetooth.protocol.BlePeripheralConnectionState
import ru.melritra.common.bluetooth.protocol.BondStatus
import ru.melritra.common.bluetooth.protocol.ble.BlePackage
import ru.melritra.common.bluetooth.protocol.ble.PandoraBleDevice
import ru.melritra.common.bluetooth.protocol.ble.divideByPackages
import ru.melritra.common.bluetooth.protocol.ble.pack
import ru.melritra.common.core.utils.Log
import ru.melritra.common.core.utils.toHex

internal class PandoraBleDeviceImpl(
    private val bluetoothPeripheral: BluetoothPeripheral,
    private val bluetoothManager: AtomicReference<BluetoothManager>,
    private val bluetoothPeripheralDelegate: BluetoothPeripheralDelegate,
    dispatcher: CoroutineContext,
) : PandoraBleDevice {

    companion object {
        /**
         * Every write goes through shouldWriteCharacteristicWithResponse: writes 1 to 15 use type
         * 1, write 16 uses type 2, and then the count starts over.
         */
        const val NUMBER_OF_LONG_WRITE_PACKETS_TO_SYNC = 15
    }

    /**
     * SupervisorJob keeps one failing collector from cancelling the others launched in this scope.
     */
    private val deviceScope = CoroutineScope(SupervisorJob() + dispatcher + CoroutineName("PandoraBleDeviceImpl"))
    private val bufferHandler = BlePackagesBufferHandler()
    /**
     * Counts writes since the last write with response, whether they come from a short request or
     * a chunked one.
     */
    private val longWritePacketCounter = AtomicReference(0)

    override val deviceUuid = bluetoothPeripheral.uuid

    override val connectionState = bluetoothPeripheralDelegate.connectionState

    override val bondStatus = bluetoothPeripheralDelegate.bondState

    /**
     * Eager sharing starts parsing as soon as the device is built, not when the first subscriber
     * arrives; with no replay, packages emitted while nobody collects are dropped.
     */
    private val inputPackagesSharedFLow = bufferHandler.parsedPackages.shareIn(
        deviceScope, SharingStarted.Eagerly
    )

    override val responsesFromDevice = inputPackagesSharedFLow.filterIsInstance<BlePackage.Response>().shareIn(
        deviceScope, SharingStarted.Eagerly
    )

    override val requestsFromDevice = inputPackagesSharedFLow.filterIsInstance<BlePackage.Request>().shareIn(
        deviceScope, SharingStarted.Eagerly
    )

    init {
        initialize()
    }

    override suspend fun connect() {
        // Skips the manager call while a link is ready, up or being set up, so repeated calls do
        // not start a second connection.
        if (connectionState.value != BlePeripheralConnectionState.READY &&
            connectionState.value != BlePeripheralConnectionState.CONNECTED &&
            connectionState.value != BlePeripheralConnectionState.CONNECTING
        ) {
            bluetoothManager.value.connect(bluetoothPeripheral)
        }
    }

    override suspend fun reconnect() {
        disconnect(false)
        connect()
    }

    override suspend fun disconnect(force: Boolean) {
        bluetoothManager.value.disconnect(bluetoothPeripheral, force)
    }

    /**
     * Returns true only if the manager accepts the bond request and bondStatus reaches BONDED
     * within 60 seconds; on timeout withTimeoutOrNull gives null, which maps to false.
     */
    override suspend fun createBond(): Boolean {
        if (bluetoothManager.value.createBond(bluetoothPeripheral)) {
            return withTimeoutOrNull(60000) {
                bondStatus.first { status -> status == BondStatus.BONDED }
            }?.let { true } ?: false
        }
        return false
    }

    private fun initialize() {
        // Each received packet is appended to the buffer handler, which emits whole packages on
        // parsedPackages.
        bluetoothPeripheralDelegate.receivedPackets.onEach(bufferHandler::pushBytes).launchIn(deviceScope)
        // Clearing on both DISCONNECTED and READY drops partial bytes from an earlier link, so
        // they are not joined to data on a fresh one.
        bluetoothPeripheralDelegate.connectionState.onEach {
            when (it) {
                BlePeripheralConnectionState.DISCONNECTED,
                BlePeripheralConnectionState.READY -> clearDeviceBuffer()
                else -> Unit
            }
        }.launchIn(deviceScope)
    }

    /** Held while one request's chunks are written, so two requests' chunks never interleave. */
    private val requestMutex = Mutex()

    override suspend fun sendRequest(requestPackage: BlePackage.Request): Boolean =
        requestMutex.withLock { sendWholeRequest(requestPackage) }

    private suspend fun sendWholeRequest(requestPackage: BlePackage.Request): Boolean {
        val rxCharacteristic = bluetoothPeripheral.rxCharacteristic
        // Nothing is written unless the link is READY and the rx characteristic exists; false
        // tells the caller the request was not sent.
        if (connectionState.value != BlePeripheralConnectionState.READY ||
            rxCharacteristic == null
        ) {
            return false
        }
        val bytesToSend = requestPackage.pack()

        val receivedSuccessful = when {
            // A package of up to 20 bytes goes out in one write; anything longer is split and
            // written chunk by chunk.
            bytesToSend.size <= 20 -> {
                Log.log.d { "Write characteristic short - ${bytesToSend.toHex()}" }
                writeCharacteristic(rxCharacteristic, bytesToSend)
            }

            else -> {
                Log.log.d { "Write characteristic long  - ${bytesToSend.toHex()}" }
                longWriteCharacteristic(rxCharacteristic, bytesToSend)
            }
        }

        return receivedSuccessful
    }

    override fun setBoostMode(enabled: Boolean) {
        bluetoothManager.value.setBoostMode(enabled)
    }

    private suspend fun writeCharacteristic(characteristic: BluetoothCharacteristic, bytes: ByteArray): Boolean {
        // 2 - write with response, 1 - write without response
        val writeType = if (shouldWriteCharacteristicWithResponse()) {
            2
        } else {
            1
        }
        // onSubscription issues the write only after the collector is attached to sentPackets, so
        // a fast echo cannot be missed. first waits for a packet equal in content to the bytes
        // sent, and after 6 seconds the null result becomes false.
        return withTimeoutOrNull(6_000) {
            bluetoothPeripheralDelegate.sentPackets.onSubscription {
                bluetoothManager.value.writeCharacteristic(
                    peripheral = bluetoothPeripheral,
                    characteristic = characteristic,
                    data = bytes,
                    writeType = writeType
                )
            }.first { packet -> packet.contentEquals(bytes) }
        } != null
    }

    private suspend fun longWriteCharacteristic(
        characteristic: BluetoothCharacteristic,
        bytes: ByteArray,
        maxBytesInPackage: Int = 20,
        timeoutMs: Long = 5_000,
    ): Boolean {

        val longPackagesToWrite = bytes.divideByPackages(maxBytesInPackage)

        // all stops at the first chunk that is not confirmed and returns false without writing the
        // rest.
        return longPackagesToWrite.all { writeCharacteristic(characteristic, it) }
    }

    override fun dispose() {
        // Cancelling the scope stops the input collectors and the three shared flows, so the
        // device receives nothing afterwards.
        deviceScope.cancel()
    }

    override fun disposeAndRelease() {
        // Releases the delegate registered under this uuid before cancelling the scope.
        bluetoothManager.value.releasePeripheralDelegate(deviceUuid)
        dispose()
    }

    private fun clearDeviceBuffer() {
        bufferHandler.clearBuffer()
    }

    // Every packet after NUMBER_OF_LONG_WRITE_PACKETS_TO_SYNC packets is written with response to keep in sync
    private fun shouldWriteCharacteristicWithResponse(): Boolean {
        // Counter trace: values 0 through 14 are each bumped and return false, 15 writes in all;
        // at 15 it resets to 0 and returns true.
        return if (longWritePacketCounter.value >= NUMBER_OF_LONG_WRITE_PACKETS_TO_SYNC) {
            longWritePacketCounter.value = 0
            true
        } else {
            longWritePacketCounter.value++
            false
        }
    }
}

/**
 * writeCharacteristic under the argument names that this device passes.
 */
private suspend fun BluetoothManager.writeCharacteristic(
    peripheral: BluetoothPeripheral,
    characteristic: BluetoothCharacteristic,
    data: ByteArray,
    writeType: Int?
) = writeCharacteristic(
    bluetoothPeripheral = peripheral,
    bluetoothCharacteristic = characteristic,
    value = data,
    writeType = writeType
)
