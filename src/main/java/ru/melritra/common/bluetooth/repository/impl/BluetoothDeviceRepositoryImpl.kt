/*
 * Finds advertising peripherals that pass the vendor validity check and runs a connection attempt
 * as a flow of status values. Scanning starts the scanner and filters each list it emits.
 * Connecting looks up the peripheral by uuid, optionally bonds it, then retries the connection
 * until the device reports READY. If the flow ends with an error or cancellation, its completion
 * handler disposes and disconnects the device. The connected device is read from the shared
 * manager reference at call time.
 */
package ru.melritra.common.bluetooth.repository.impl

import co.touchlab.stately.concurrency.AtomicBoolean
import co.touchlab.stately.concurrency.value
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.withTimeoutOrNull
import ru.melritra.common.bluetooth.core.BluetoothManager
import ru.melritra.common.bluetooth.core.BluetoothPeripheral
import ru.melritra.common.bluetooth.core.canStartBonding
import ru.melritra.common.bluetooth.core.isBondingRequired
import ru.melritra.common.bluetooth.protocol.BleConnectionParameters
import ru.melritra.common.bluetooth.protocol.BlePeripheralConnectionState
import ru.melritra.common.bluetooth.protocol.BluetoothConnectingStatus
import ru.melritra.common.bluetooth.protocol.ble.PandoraBleDevice
import ru.melritra.common.bluetooth.protocol.ble.PandoraBleDeviceFactory
import ru.melritra.common.bluetooth.repository.BluetoothDeviceRepository
import ru.melritra.common.bluetooth.scan.BluetoothPeripheralScanner
import ru.melritra.common.bluetooth.scan.getPandoraManufacture
import ru.melritra.common.bluetooth.scan.isValidPandoraDevice
import ru.melritra.common.core.PlatformType
import ru.melritra.common.core.platformType

internal class BluetoothDeviceRepositoryImpl(
    private val scanner: BluetoothPeripheralScanner,
    private val bluetoothManager: AtomicReference<BluetoothManager>,
    private val deviceFactory: PandoraBleDeviceFactory
) : BluetoothDeviceRepository {

    /**
     * Scanning starts as soon as this is called, not when the flow is collected, and keeps running
     * until stopScan. Peripherals with null advertisement data are dropped, since null == true is
     * false.
     */
    override suspend fun scanDevices(): Flow<List<BluetoothPeripheral>> {
        scanner.startScan()
        return scanner.discoveredDevices.map { devices ->
            devices.filter { device ->
                device.advertisementData?.let { it.isValidPandoraDevice() } == true
            }
        }
    }

    override suspend fun stopScan() {
        scanner.stopScan()
    }

    override suspend fun connect(
        uuid: String,
        parameters: BleConnectionParameters
    ): Flow<BluetoothConnectingStatus> {
        val peripheral = getPeripheral(uuid)
        // Null when the peripheral is not found, has no advertisement data, or has no manufacturer
        // data.
        val manufacturer = peripheral?.advertisementData
            ?.takeIf { it.manufacturerData != null }
            ?.let { peripheral.advertisementData?.let { it1 -> getPandoraManufacture(it1) } }

        // The device is built when connect is called; if it is null, the flow emits FAIL once and
        // ends.
        val device = peripheral?.let { deviceFactory.createDevice(it) }
        return flow<BluetoothConnectingStatus> {
            device ?: run {
                emit(BluetoothConnectingStatus.FAIL)
                return@flow
            }

            try {
                // The non-null assertion holds because a non-null device was built from this
                // peripheral.
                if (parameters.bondingRequired && !peripheral!!.isBonded) {
                    val hasNoDevicesToBonding = manufacturer != null && !manufacturer.isBondingRequired()

                    // Bonding runs only off iOS, and only when the manufacturer is unknown or
                    // requires bonding. For example, with manufacturer null, hasNoDevicesToBonding
                    // is false, so bonding proceeds and the canStartBonding check is skipped.
                    if (!hasNoDevicesToBonding && platformType() != PlatformType.IOS) {
                        if (manufacturer != null && !manufacturer.canStartBonding()) {
                            emit(BluetoothConnectingStatus.BONDING_FAIL)
                            return@flow
                        }
                        emit(BluetoothConnectingStatus.BONDING)

                        val isBonded = device.createBond()
                        emit(
                            if (isBonded) BluetoothConnectingStatus.BONDED
                            else BluetoothConnectingStatus.BONDING_FAIL
                        )
                        if (!isBonded) return@flow
                    }
                }

                emit(BluetoothConnectingStatus.CONNECTING)
                val isReady = AtomicBoolean(false)
                device.connect()
                // Each attempt waits up to parameters.timeout for the first READY state; a timeout
                // gives null.
                var connectResult =
                    withTimeoutOrNull(parameters.timeout) { device.connectionState.first { it == BlePeripheralConnectionState.READY } }
                // Retry until the device reports READY within the timeout
                while (true) {
                    isReady.value = connectResult == BlePeripheralConnectionState.READY
                    if (isReady.value) break
                    device.disconnect(false)
                    emit(BluetoothConnectingStatus.CONNECTING_FAIL)
                    delay(200)
                    if (isReady.value) break
                    device.connect()
                    connectResult =
                        withTimeoutOrNull(parameters.timeout) { device.connectionState.first { it == BlePeripheralConnectionState.READY } }
                }
                // The device is disposed once READY is seen, and then CONNECTED is emitted.
                device.dispose()
                emit(BluetoothConnectingStatus.CONNECTED)
            } catch (ex: Exception) {
                // Other exceptions emit FAIL, then end the flow with a CancellationException, so
                // the completion handler receives a non-null cause.
                if (ex !is CancellationException) {
                    emit(BluetoothConnectingStatus.FAIL)
                    // Ends the flow as cancelled after the failure has been reported
                    throw CancellationException(ex.message, ex)
                }
                throw ex
            }
        }.onCompletion {
            // Cleanup runs only when the flow ends with a throwable. Normal endings, including the
            // early FAIL and BONDING_FAIL exits, leave the device as it is.
            it?.let {
                device?.dispose()
                device?.disconnect(true)
            }
        }
    }

    /**
     * Throws IllegalStateException when the manager has no connected peripheral; otherwise the
     * result comes from the factory.
     */
    override suspend fun getConnectedDevice(): PandoraBleDevice {
        val device = bluetoothManager.value.connectedPeripheral
            ?: throw IllegalStateException("Bluetooth device is not connected")
        return deviceFactory.createDevice(device)
    }

    private fun getPeripheral(uuid: String): BluetoothPeripheral? {
        // The scanner's latest list is searched first, taking the first uuid match. The manager is
        // asked only when no entry in that list matches.
        return scanner.discoveredDevices.value.firstOrNull { it.uuid == uuid } ?: bluetoothManager.value.getPeripheral(
            uuid
        )
    }
}

/** The bond state, in the form that this repository reads it. */
private val BluetoothPeripheral.isBonded get() = isBonded()
