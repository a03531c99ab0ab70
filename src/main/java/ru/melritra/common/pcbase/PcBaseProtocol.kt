/*
 * High-level device operations covering accelerometer settings, the settings table, clone data,
 * the uni table, boot modes and firmware, each wrapping its result in Response. Single commands
 * suspend and return one Response. The CRC checks, firmware writes and applyMldFirmware instead
 * return a Flow of Response<PcBaseProgressState>, so a caller collects the flow to follow a
 * multi-step job. A settings cache is attached separately with setSettingsCache, and close ends
 * use of the protocol.
 */
package ru.melritra.common.pcbase

import kotlinx.coroutines.flow.Flow

import ru.melritra.common.core.response.Response
import ru.melritra.common.pcbase.dataWriter.PcBaseProgressState
import ru.melritra.common.pcbase.model.accelerometer.PcBaseAccelerometerSettings
import ru.melritra.common.pcbase.model.bypass.LearnBypassCommand
import ru.melritra.common.pcbase.model.bypass.PcBaseBypassLearningState
import ru.melritra.common.pcbase.model.bypass.PcBaseCloneBypassState
import ru.melritra.common.pcbase.model.bypass.PcBaseCloneData
import ru.melritra.common.pcbase.model.device.PcBaseDeviceInformation
import ru.melritra.common.pcbase.model.firmware.PcBaseMldApplyingStatus
import ru.melritra.common.pcbase.model.firmware.PcBaseMldFirmware
import ru.melritra.common.pcbase.model.firmware.PcBasePldFirmware
import ru.melritra.common.pcbase.model.firmware.PcBaseVoiceFirmware
import ru.melritra.common.pcbase.model.peripheral.PcBaseDynamicDevice
import ru.melritra.common.pcbase.model.peripheral.PcBaseDynamicDeviceCommand

interface PcBaseProtocol {

    suspend fun readAccelerometerSettings(): Response<PcBaseAccelerometerSettings>

    suspend fun writeAccelerometerSettings(settings: PcBaseAccelerometerSettings): Response<Unit>

    suspend fun readDeviceInformation(): Response<PcBaseDeviceInformation>

    suspend fun readDynamicDevices(): Response<List<PcBaseDynamicDevice>>

    suspend fun readSettings(): Response<ByteArray>

    suspend fun writeSettings(settings: ByteArray): Response<Unit>

    suspend fun writeSafeSettings(settings: ByteArray): Response<Unit>

    suspend fun resetSettings(): Response<Unit>

    /**
     * Sends a bypass command together with a caller-chosen sub-command byte and a raw payload that
     * is passed through unchanged.
     */
    suspend fun sendLearnBypassCommand(
        command: LearnBypassCommand,
        subCommand: Byte,
        data: ByteArray
    ): Response<Unit>

    suspend fun readCloneData(): Response<PcBaseCloneData>

    suspend fun writeCloneData(data: PcBaseCloneData): Response<Unit>

    suspend fun setBluetoothModemBootMode(): Response<Unit>

    suspend fun readModemIMEI(): Response<String>

    suspend fun readVin(): Response<String>

    suspend fun readUniTable(): Response<ByteArray>

    suspend fun writeUniTable(data: ByteArray): Response<Unit>

    suspend fun enterProgrammingLevel(programmingLevelNumber: Int): Response<Unit>

    suspend fun setBootModeByBluetooth(): Response<Unit>

    suspend fun setBootModeByUsb(): Response<Unit>

    /**
     * The first of the progress-reporting calls: the result is a Flow, so nothing is observed
     * until it is collected, and each emission is a Response that can carry either a progress
     * state or a failure.
     */
    suspend fun checkVoiceFirmwareCrc(): Flow<Response<PcBaseProgressState>>

    suspend fun writeVoiceFirmware(pcBaseVoiceFirmware: PcBaseVoiceFirmware): Flow<Response<PcBaseProgressState>>

    suspend fun writePldFirmware(pcBasePldFirmware: PcBasePldFirmware): Flow<Response<PcBaseProgressState>>

    suspend fun checkMldFirmwareCrc(): Flow<Response<PcBaseProgressState>>

    suspend fun writeMldFirmware(pcBaseMldFirmware: PcBaseMldFirmware): Flow<Response<PcBaseProgressState>>

    suspend fun applyMldFirmware(): Flow<Response<PcBaseProgressState>>

    suspend fun calibrateVoltage(voltage: Float): Response<Unit>

    /**
     * Unlike the other long-running calls, this flow emits bare PcBaseBypassLearningState values
     * that are not wrapped in Response.
     */
    suspend fun learnBypass(): Flow<PcBaseBypassLearningState>

    suspend fun requestCloneBypassStatus(): Response<PcBaseCloneBypassState>

    /**
     * deviceAddress defaults to an empty array, so callers may leave it out.
     */
    suspend fun manageDynamicDevice(
        deviceId: Int,
        command: PcBaseDynamicDeviceCommand,
        deviceAddress: ByteArray = byteArrayOf()
    ): Response<Unit>

    suspend fun exitBootMode(): Response<Unit>

    suspend fun startMldApplying(): Response<Unit>

    suspend fun getMldApplyingStatus(): Response<PcBaseMldApplyingStatus>

    /**
     * Takes a PcBaseDataCache, whose entries pair settings bytes with a CRC; hasSettingsCache
     * returns a Boolean and takes no arguments.
     */
    fun setSettingsCache(cache: PcBaseDataCache)

    fun hasSettingsCache(): Boolean

    fun close()
}
