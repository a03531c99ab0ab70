/*
 * Contract for talking to an alarm CPU. Plain commands report success as a Boolean, control
 * commands return a UcrControlCommandResponse, and replies to PC base packages arrive on the
 * pcBaseResponses shared flow. Telemetry is exposed as a StateFlow, and periodic state polling is
 * started and stopped explicitly, with isRequestingDeviceState reporting whether it is active.
 * Event history is requested by count and streamed as a Flow.
 */
package ru.melritra.common.alarmDevice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

import ru.melritra.common.alarmDevice.model.AlarmDeviceTelemetry
import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.PcBaseResponsePackage

interface PandoraCpuAlarmDevice {

    val isRequestingDeviceState: Boolean
    val telemetryFlow: StateFlow<AlarmDeviceTelemetry?>
    val pcBaseResponses: SharedFlow<PcBaseResponsePackage>

    suspend fun syncTime()
    suspend fun sendUcrCommand(ucrControlCommand: UcrControlCommand): UcrControlCommandResponse
    suspend fun sendPcBaseCommand(pcBaseRequestPackage: PcBaseRequestPackage): Boolean
    suspend fun increaseConnectionRate()
    suspend fun requestPreviousEvents(count: Int)
    suspend fun resetEventsHistory()
    suspend fun sendCommand(command: AlarmCpuCommand): Boolean
    fun eventsHistory(count: Int): Flow<AlarmDeviceTelemetry?>
    fun startRequestingDeviceState(delayMs: Long)
    fun stopRequestingDeviceState()
    fun close()
}
