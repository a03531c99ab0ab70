/*
 * Contract for discovering devices, connecting to one by uuid and getting the connected device.
 * Results are wrapped in Response, and scanning and connecting stream their updates as flows.
 */
package ru.melritra.bluetoothControl.repository

import kotlinx.coroutines.flow.Flow
import ru.melritra.bluetoothControl.domain.bluetooth.ConnectingStatus
import ru.melritra.bluetoothControl.domain.bluetooth.ConnectionParameters
import ru.melritra.bluetoothControl.domain.bluetooth.scan.BleDeviceScanResult
import ru.melritra.common.bluetooth.protocol.ble.PandoraBleDevice
import ru.melritra.common.core.response.Response

interface BluetoothConnectionRepository {

    suspend fun scanDevices(): Flow<Response<List<BleDeviceScanResult>>>
    suspend fun stopScan(): Response<Unit>
    /**
     * Without explicit parameters, a default ConnectionParameters is used; the flow then emits
     * each connecting status step.
     */
    suspend fun connect(
        uuid: String,
        parameters: ConnectionParameters = ConnectionParameters()
    ): Flow<Response<ConnectingStatus>>

    /**
     * A successful Response may still hold null.
     */
    suspend fun getConnectedDevice(): Response<PandoraBleDevice?>

}
