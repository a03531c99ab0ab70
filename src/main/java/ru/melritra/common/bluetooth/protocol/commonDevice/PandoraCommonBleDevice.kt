/*
 * Device contract with suspending reads of manufacturer data and mode, a suspending switch to boot
 * mode, and a plain close.
 */
package ru.melritra.common.bluetooth.protocol.commonDevice

interface PandoraCommonBleDevice {

    suspend fun getManufacturerData(): BleManufacturerDataResponse

    suspend fun getBleMode(): BleOperationModeResponse

    suspend fun setBootMode()

    fun close()
}
