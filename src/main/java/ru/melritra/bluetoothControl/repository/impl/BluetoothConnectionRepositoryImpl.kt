/*
 * Adapts the shared Bluetooth device repository to this module's connection repository, turning
 * raw scan results, connection states and the connected-device lookup into domain types wrapped in
 * Response. The flow methods map each upstream item, wrap it in Response.Success and turn any
 * failure into one Response.Error.General emission, so collectors receive errors as values instead
 * of exceptions. Scanning on the underlying repository is stopped whenever the scan flow ends,
 * whether it completes, fails or is cancelled.
 */
package ru.melritra.bluetoothControl.repository.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.transform

import ru.melritra.bluetoothControl.domain.bluetooth.ConnectingStatus
import ru.melritra.bluetoothControl.domain.bluetooth.ConnectionParameters
import ru.melritra.bluetoothControl.domain.bluetooth.scan.BleDeviceScanResult
import ru.melritra.bluetoothControl.mappers.bluetooth.connection.toBluetooth
import ru.melritra.bluetoothControl.mappers.bluetooth.connection.toConnectingStatus
import ru.melritra.bluetoothControl.mappers.bluetooth.scan.toScanResult
import ru.melritra.bluetoothControl.repository.BluetoothConnectionRepository
import ru.melritra.common.bluetooth.protocol.ble.PandoraBleDevice
import ru.melritra.common.bluetooth.repository.BluetoothDeviceRepository
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.utils.Log

class BluetoothConnectionRepositoryImpl(
    private val bluetoothDeviceRepository: BluetoothDeviceRepository
) : BluetoothConnectionRepository {
    /**
     * The try only guards building the flow, because the upstream call may throw before anything
     * is collected; failures during collection are handled by the catch operator below instead.
     */
    override suspend fun scanDevices(): Flow<Response<List<BleDeviceScanResult>>> = try {
        val devices = bluetoothDeviceRepository.scanDevices().map { peripherals ->
            peripherals.mapNotNull { it.toScanResult() }
        }.onCompletion {
            bluetoothDeviceRepository.stopScan()
        }
        // Wrap every emitted value in a success response, errors become a general error response
        flow<Response<List<BleDeviceScanResult>>> {
            devices.collect { emit(Response.Success(it)) }
        }.catch {
            emit(Response.Error.General(it, it.message))
        }
    } catch (e: Throwable) {
        Log.log.e(e, "safeFlowRun") { e.stackTraceToString() }
        flowOf(Response.Error.General(e, e.message))
    }

    override suspend fun stopScan(): Response<Unit> {
        // There is no try here, so an exception thrown by stopScan reaches the caller rather than
        // being wrapped in an error response.
        bluetoothDeviceRepository.stopScan()
        return Response.Success(Unit)
    }

    override suspend fun connect(uuid: String, parameters: ConnectionParameters): Flow<Response<ConnectingStatus>> = try {
        val statuses = bluetoothDeviceRepository.connect(uuid, parameters.toBluetooth()).transform {
            emit(it.toConnectingStatus())
        }
        flow<Response<ConnectingStatus>> {
            statuses.collect { emit(Response.Success(it)) }
        }.catch {
            emit(Response.Error.General(it, it.message))
        }
    } catch (e: Throwable) {
        Log.log.e(e, "safeFlowRun") { e.stackTraceToString() }
        flowOf(Response.Error.General(e, e.message))
    }

    override suspend fun getConnectedDevice(): Response<PandoraBleDevice?> = try {
        // A null device is still returned as Success; only a thrown exception produces an error
        // response.
        Response.Success(bluetoothDeviceRepository.getConnectedDevice())
    } catch (e: Throwable) {
        Log.log.e(e, "safeRun") { e.stackTraceToString() }
        Response.Error.General(e, e.message)
    }
}
