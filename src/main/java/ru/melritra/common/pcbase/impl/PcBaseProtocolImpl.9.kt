package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.Mutex
import ru.melritra.common.core.response.Response
import ru.melritra.common.pcbase.BypassStatusResponse
import ru.melritra.common.pcbase.MldFirmwareCrcCheckResponse
import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.PcBaseProtocol
import ru.melritra.common.pcbase.VoiceFirmwareCrcCheckResponse
import ru.melritra.common.pcbase.dataWriter.PcBaseProgressState
import ru.melritra.common.pcbase.mapper.toCloneBypassState
import ru.melritra.common.pcbase.mapper.toPcBaseProgressStatus
import ru.melritra.common.pcbase.model.bypass.PcBaseCloneBypassState
import ru.melritra.common.pcbase.packages.requests.BypassStatusRequest
import ru.melritra.common.pcbase.packages.requests.GetMldFirmwareCrcCheckStatusPackage
import ru.melritra.common.pcbase.packages.requests.GetVoiceFirmwareCrcCheckStatusPackage
import ru.melritra.common.pcbase.packages.requests.StartMldFirmwareCrcCheckPackage
import ru.melritra.common.pcbase.packages.requests.StartVoiceFirmwareCrcCheckPackage
import ru.melritra.common.pcbase.utils.waitForResponse

/**
 * Every request and reply here goes through the single pcBaseDevice.
 */
class PcBaseProtocolImpl(
    internal val pcBaseDevice: PcBaseDevice,
) : PcBaseProtocol {

    // --- bypass ------------------------------------------------------------

    /** Clone Bypass Status translated into the domain model; a timeout yields [Response.Error.General]. */
    internal suspend fun doRequestCloneBypassStatus(): Response<PcBaseCloneBypassState> =
        when (val response = pcBaseDevice.waitForResponse<BypassStatusResponse> { pcBaseDevice.write(BypassStatusRequest) }) {
            is Response.Success -> Response.Success(response.value.toCloneBypassState())
            is Response.Error -> response
        }

    // --- firmware CRC checks ----------------------------------------------

    private suspend fun startVoiceFirmwareCrcCheck(): Response<Unit> {
        // Only writes the start package and reports success without awaiting any reply, so Success
        // means the package was written, not that the device began the check.
        pcBaseDevice.write(StartVoiceFirmwareCrcCheckPackage())
        return Response.Success(Unit)
    }

    /**
     * Builds the progress state from the reply's status, current position and firmware size; an
     * Error is passed on unchanged.
     */
    private suspend fun getVoiceFirmwareCrcCheckStatus(): Response<PcBaseProgressState> =
        when (val response = pcBaseDevice.waitForResponse<VoiceFirmwareCrcCheckResponse> {
            // The status request is written inside the waitForResponse block, so the reply is
            // awaited in the same call that sends the request.
            pcBaseDevice.write(GetVoiceFirmwareCrcCheckStatusPackage())
        }) {
            is Response.Success -> Response.Success(
                PcBaseProgressState(
                    response.value.crcCheckStatus.toPcBaseProgressStatus(),
                    response.value.currentPosition,
                    response.value.firmwareSize,
                )
            )
            is Response.Error -> response
        }

    private suspend fun startMldFirmwareCrcCheck(): Response<Unit> {
        // As with the voice check, no reply is awaited after this write.
        pcBaseDevice.write(StartMldFirmwareCrcCheckPackage())
        return Response.Success(Unit)
    }

    /**
     * Same mapping as the voice status, but for the MLD firmware reply type.
     */
    private suspend fun getMldFirmwareCrcCheckStatus(): Response<PcBaseProgressState> =
        when (val response = pcBaseDevice.waitForResponse<MldFirmwareCrcCheckResponse> {
            pcBaseDevice.write(GetMldFirmwareCrcCheckStatusPackage())
        }) {
            is Response.Success -> Response.Success(
                PcBaseProgressState(
                    response.value.crcCheckStatus.toPcBaseProgressStatus(),
                    response.value.currentPosition,
                    response.value.firmwareSize,
                )
            )
            is Response.Error -> response
        }

/*
 * ============================================================================
 * Flow + mutex helpers: the mutex is locked when the flow starts and
 * unlocked when it completes.
 * ============================================================================
 */

    private fun <T> Flow<T>.withLock(mutex: Mutex): Flow<T> =
        onStart { mutex.lock() }.onCompletion { mutex.unlock() }
}
