package ru.melritra.common.pcbase.impl

import co.touchlab.stately.concurrency.value
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.melritra.common.core.response.Response
import ru.melritra.common.pcbase.MldFirmwareApplyingStatusCheckResponse
import ru.melritra.common.pcbase.PcBaseDataCache
import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.PcBaseProtocol
import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.dataReader.CachedPcBaseDataReader
import ru.melritra.common.pcbase.dataReader.PcBaseDataReader
import ru.melritra.common.pcbase.exception.PcBaseException
import ru.melritra.common.pcbase.exception.PcBaseNotSupportedException
import ru.melritra.common.pcbase.mapper.PcBaseDynamicDevicesDataMapper
import ru.melritra.common.pcbase.model.firmware.PcBaseMldApplyingStatus
import ru.melritra.common.pcbase.model.peripheral.PcBaseDynamicDevice
import ru.melritra.common.pcbase.model.peripheral.PcBaseDynamicDeviceCommand
import ru.melritra.common.pcbase.packages.requests.ApplyMldFirmwarePackage
import ru.melritra.common.pcbase.packages.requests.GetMldFirmwareApplyingStatusPackage
import ru.melritra.common.pcbase.packages.requests.ReadDynamicDevicesPackage
import ru.melritra.common.pcbase.utils.waitForPackage
import ru.melritra.common.pcbase.utils.waitForResponse

/**
 * The two AtomicReferences come from the caller, so setSettingsCache writes are seen by every
 * holder of the same references.
 */
internal class PcBaseProtocolImpl(
    private val pcBaseDevice: PcBaseDevice,
    private val pcBaseDataReader: PcBaseDataReader,
    private val settingsCache: AtomicReference<PcBaseDataCache?>,
    private val cachedSettingsReader: AtomicReference<PcBaseDataReader?>,
) : PcBaseProtocol {
    /**
     * Device exchanges here run one at a time under this lock, so a waiting call does not overlap
     * another request.
     */
    private val operationMutex = Mutex()

    override suspend fun readDynamicDevices():
        Response<List<PcBaseDynamicDevice>> = operationMutex.withLock {
        // Reader errors are passed on as they are; only a successful read is mapped to devices.
        when (val result = pcBaseDataReader.readData(ReadDynamicDevicesPackage())) {
            is Response.Success -> Response.Success(
                PcBaseDynamicDevicesDataMapper.getDynamicDevices(result.value),
            )

            is Response.Error -> result
        }
    }

    override suspend fun manageDynamicDevice(
        deviceId: Int,
        command: PcBaseDynamicDeviceCommand,
        deviceAddress: ByteArray?,
    ): Response<Unit> = operationMutex.withLock {
        val pkg = pcBaseDevice.waitForPackage(PcBaseResponseType.SUPPORTED_CMD) {
            sendManageDynamicDevice(deviceId, command, deviceAddress)
        }
        // A missing answer means timeout; an UNSUPPORTED_CMD answer means the device rejects the command
        val response: Response<PcBaseResponsePackage> = when {
            pkg == null -> Response.Error.General(PcBaseException("timeout"), "timeout")
            pkg.type == PcBaseResponseType.UNSUPPORTED_CMD ->
                Response.Error.General(PcBaseNotSupportedException())

            else -> Response.Success(pkg)
        }
        // The answer package carries nothing further; only success or the error is returned.
        when (response) {
            is Response.Success -> Response.Success(Unit)
            is Response.Error -> response
        }
    }

    override fun hasSettingsCache(): Boolean = settingsCache.value != null

    override fun setSettingsCache(cache: PcBaseDataCache) {
        // The cache is stored before its reader, and the two are set one after the other, not as
        // one step.
        settingsCache.value = cache
        cachedSettingsReader.value = CachedPcBaseDataReader(pcBaseDevice, cache)
    }

    override fun close() {
        pcBaseDevice.close()
    }

    // Note: does not lock the operation mutex
    private suspend fun resetProgrammingLevels() {
        // Entering level 0 is what resets the levels here.
        enterProgrammingLevel(programmingLevelNumber = 0)
    }

    private suspend fun doStartMldApplying(): Response<Unit> {
        // The write is not awaited for an answer; success only means the write returned. Progress
        // is read with doGetMldApplyingStatus.
        pcBaseDevice.write(ApplyMldFirmwarePackage())
        return Response.Success(Unit)
    }

    private suspend fun doGetMldApplyingStatus(): Response<PcBaseMldApplyingStatus> {
        val pkg = pcBaseDevice.waitForResponse<MldFirmwareApplyingStatusCheckResponse> {
            pcBaseDevice.write(GetMldFirmwareApplyingStatusPackage())
        }
        val response: Response<MldFirmwareApplyingStatusCheckResponse> = if (pkg != null) {
            Response.Success(pkg)
        } else {
            // A null package means no status answer arrived before the wait ended, reported as a
            // timeout.
            Response.Error.General(PcBaseException("timeout"), "timeout")
        }
        return when (response) {
            is Response.Success -> Response.Success(response.value.status)
            is Response.Error -> response
        }
    }
}
