package ru.melritra.common.pcbase.impl

import co.touchlab.stately.concurrency.value
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.melritra.common.core.PlatformType
import ru.melritra.common.core.platformType
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.utils.Log
import ru.melritra.common.core.utils.crc32
import ru.melritra.common.pcbase.DeviceInformationResponse
import ru.melritra.common.pcbase.PcBaseCachedData
import ru.melritra.common.pcbase.PcBaseDataCache
import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.PcBaseProtocol
import ru.melritra.common.pcbase.dataReader.DefaultPcBaseDataReader
import ru.melritra.common.pcbase.dataReader.PcBaseDataReader
import ru.melritra.common.pcbase.dataWriter.DefaultPcBaseDataWriter
import ru.melritra.common.pcbase.dataWriter.PcBaseDataWriter
import ru.melritra.common.pcbase.dataWriter.SafePcBaseDataWriter
import ru.melritra.common.pcbase.exception.PcBaseException
import ru.melritra.common.pcbase.mapper.toPcBaseDeviceInformation
import ru.melritra.common.pcbase.model.device.PcBaseDeviceInformation
import ru.melritra.common.pcbase.packages.requests.InitSettingsTableSendingPackage
import ru.melritra.common.pcbase.packages.requests.ReadSettingsTablePackage
import ru.melritra.common.pcbase.utils.PCBASE_OPERATION_TIMEOUT_MS
import ru.melritra.common.pcbase.utils.waitForResponse

internal class PcBaseProtocolImpl(
    internal val pcBaseDevice: PcBaseDevice,
) : PcBaseProtocol {

    /**
     * Only iOS writes settings through SafePcBaseDataWriter, with the argument 10u. Other
     * platforms use the default writer.
     */
    private val pcBaseDataWriter: PcBaseDataWriter = if (platformType() != PlatformType.IOS) {
        DefaultPcBaseDataWriter(pcBaseDevice)
    } else {
        SafePcBaseDataWriter(pcBaseDevice, 10u)
    }
    private val firmwarePcBaseDataWriter: PcBaseDataWriter = SafePcBaseDataWriter(pcBaseDevice)
    private val pcBaseDataReader: PcBaseDataReader = DefaultPcBaseDataReader(pcBaseDevice)

    /**
     * Both start as null. While they are null, reads go straight to the device and successful
     * writes update no cache.
     */
    private val settingsCache: AtomicReference<PcBaseDataCache?> = AtomicReference(null)
    private val cachedSettingsReader: AtomicReference<PcBaseDataReader?> = AtomicReference(null)

    private val deviceInformation = AtomicReference<PcBaseDeviceInformation?>(null)
    private val vin = AtomicReference<String?>(null)
    private val imei = AtomicReference<String?>(null)

    /**
     * One lock covers device information, settings reads and settings writes, so requests never
     * overlap on the device.
     */
    private val operationMutex = Mutex()

    override suspend fun readDeviceInformation(): Response<PcBaseDeviceInformation> {
        // This is a lock-free fast path. Inside the lock the value is checked again, so callers
        // that queued behind the first request reuse its result instead of asking the device
        // again.
        return deviceInformation.value?.let { Response.Success(it) }
            ?: operationMutex.withLock {
                deviceInformation.value
                    ?.let { Response.Success(it) }
                    ?: (withTimeoutOrNull(PCBASE_OPERATION_TIMEOUT_MS) {
                        // A timeout becomes an error response and is not stored, so the next call
                        // asks the device again.
                        pcBaseDevice.waitForResponse { device ->
                            requestDeviceInformation(device)
                        }
                    }?.let { (it as DeviceInformationResponse).toPcBaseDeviceInformation() }
                        ?.let { Response.Success(it) }
                        ?: Response.Error.General(exception = PcBaseException("timeout"), message = "timeout"))
                        .also { if (it is Response.Success<PcBaseDeviceInformation>) deviceInformation.value = it.value }
            }
    }

    override suspend fun readSettings(): Response<ByteArray> = operationMutex.withLock {
        // The cached reader is used when one is set. Otherwise the settings are read from the
        // device.
        cachedSettingsReader.value?.readData(ReadSettingsTablePackage()) ?: pcBaseDataReader.readData(ReadSettingsTablePackage())
    }

    override suspend fun writeSettings(settings: ByteArray): Response<Unit> {
        Log.log.d { "writeSettings" }
        return operationMutex.withLock {
            // The CRC is computed once, so the init package and the cache entry carry the same
            // value.
            val crc = settings.crc32()
            pcBaseDataWriter.writeData(
                InitSettingsTableSendingPackage(settings.size, crc),
                settings,
            ).also { response ->
                if (response is Response.Success<Unit>) {
                    // A failure to update the cache is only logged; the write result is returned as is.
                    try {
                        // The cache is refreshed only after the device accepted the write.
                        settingsCache.value?.put(PcBaseCachedData(settings, crc))
                    } catch (e: Throwable) {
                        Log.log.e("safeRun", e) { e.stackTraceToString() }
                    }
                }
            }
        }
    }

}
