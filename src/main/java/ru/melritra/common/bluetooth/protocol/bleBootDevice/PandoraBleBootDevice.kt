/*
 * Extends the common device contract with a firmware upload, which reports progress as a Flow of
 * BleUpdateProgress, and with a suspending exit from boot mode.
 */
package ru.melritra.common.bluetooth.protocol.bleBootDevice

import kotlinx.coroutines.flow.Flow
import ru.melritra.common.bluetooth.protocol.bleBootDevice.model.BleUpdateProgress
import ru.melritra.common.bluetooth.protocol.commonDevice.PandoraCommonBleDevice

interface PandoraBleBootDevice : PandoraCommonBleDevice {
    fun sendFirmware(data: ByteArray): Flow<BleUpdateProgress>

    suspend fun exitBootMode()
}
