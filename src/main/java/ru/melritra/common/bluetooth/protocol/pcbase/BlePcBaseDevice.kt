/*
 * Adapts a PandoraCpuAlarmDevice to the PcBaseDevice interface. Outgoing packages go straight to
 * sendPcBaseCommand, and incoming ones come from the device's pcBaseResponses flow, shared within
 * a private coroutine scope. read is empty because responses arrive only through inputFlow, and
 * close cancels the scope.
 */
package ru.melritra.common.bluetooth.protocol.pcbase

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

import ru.melritra.common.alarmDevice.PandoraCpuAlarmDevice
import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.PcBaseResponsePackage

class BlePcBaseDevice(
    private val pandoraCpuAlarmDevice: PandoraCpuAlarmDevice,
    dispatcher: CoroutineContext
) : PcBaseDevice {

    /**
     * The SupervisorJob keeps one failed child from cancelling the others, so only close ends the
     * scope.
     */
    private val deviceScope = CoroutineScope(SupervisorJob() + dispatcher + CoroutineName("BlePcBaseDevice"))
    /**
     * Lazily starts collecting upstream at the first subscriber and keeps going until the scope is
     * cancelled; with no replay, late subscribers miss packages emitted earlier.
     */
    private val pcBaseResponsePackages = pandoraCpuAlarmDevice.pcBaseResponses.shareIn(deviceScope, SharingStarted.Lazily)
    override val inputFlow: SharedFlow<PcBaseResponsePackage> = pcBaseResponsePackages

    override suspend fun read() {
        // Responses are delivered through inputFlow
    }

    override suspend fun write(requestPackage: PcBaseRequestPackage): Boolean {
        return pandoraCpuAlarmDevice.sendPcBaseCommand(requestPackage)
    }

    override fun close() {
        deviceScope.cancel()
    }
}
