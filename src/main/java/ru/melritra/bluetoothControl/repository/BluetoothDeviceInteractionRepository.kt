/*
 * Contract for working with the connected device's Bluetooth side. It reads manufacturer data and
 * operation mode, enters and exits boot mode, and writes firmware.
 */
package ru.melritra.bluetoothControl.repository

import kotlinx.coroutines.flow.Flow
import ru.melritra.bluetoothControl.domain.bluetooth.alarmDevice.BluetoothManufacturerData
import ru.melritra.bluetoothControl.domain.bluetooth.alarmDevice.BluetoothOperationMode
import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.alarmDevice.DataWritingProgress
import ru.melritra.devices.domain.alarmDevice.firmware.BleFirmwareFile

interface BluetoothDeviceInteractionRepository {
    suspend fun getBluetoothManufacturerData(): Response<BluetoothManufacturerData>
    suspend fun setBluetoothBootMode(): Response<Unit>
    /**
     * Emits write progress as a flow of Response values rather than one result at the end.
     */
    suspend fun writeBleFirmwareFile(firmware: BleFirmwareFile): Flow<Response<DataWritingProgress>>
    suspend fun getBluetoothOperationMode(): Response<BluetoothOperationMode>
    suspend fun exitBluetoothBootMode(): Response<Unit>

    /**
     * The only member that is not suspend, so it returns its Response directly.
     */
    fun setBoostMode(enabled: Boolean): Response<Unit>

}
