/*
 * Implements the device protocol over one PcBaseDevice. Each command writes a request package and
 * waits for a typed reply or a response type. No reply becomes a "timeout" error, and an
 * UNSUPPORTED_CMD reply becomes PcBaseNotSupportedException. Bulk data goes through reader and
 * writer objects: settings use a platform-chosen writer, firmware uses its own writer, and
 * settings reads switch to a cache-backed reader once setSettingsCache is called. Device
 * information, VIN and IMEI are cached in atomic references. Long operations return cold flows
 * that hold the mutex for the whole collection, and inside them the lock-free do* helpers are
 * used.
 */
package ru.melritra.common.pcbase.impl

import co.touchlab.stately.concurrency.value
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import ru.melritra.common.core.PlatformType
import ru.melritra.common.core.platformType
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.utils.Log
import ru.melritra.common.core.utils.crc32
import ru.melritra.common.pcbase.BypassStatusResponse
import ru.melritra.common.pcbase.DeviceInformationResponse
import ru.melritra.common.pcbase.MldFirmwareApplyingStatusCheckResponse
import ru.melritra.common.pcbase.MldFirmwareCrcCheckResponse
import ru.melritra.common.pcbase.ModemIMEIResponse
import ru.melritra.common.pcbase.PcBaseCachedData
import ru.melritra.common.pcbase.PcBaseDataCache
import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.PcBaseProtocol
import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.ResetSettingsResponse
import ru.melritra.common.pcbase.UnsupportedResponse
import ru.melritra.common.pcbase.VehicleVINResponse
import ru.melritra.common.pcbase.VoiceFirmwareCrcCheckResponse
import ru.melritra.common.pcbase.VoltageCalibrationResponse
import ru.melritra.common.pcbase.dataReader.CachedPcBaseDataReader
import ru.melritra.common.pcbase.dataReader.DefaultPcBaseDataReader
import ru.melritra.common.pcbase.dataReader.PcBaseDataReader
import ru.melritra.common.pcbase.dataWriter.DefaultPcBaseDataWriter
import ru.melritra.common.pcbase.dataWriter.PcBaseDataWriter
import ru.melritra.common.pcbase.dataWriter.PcBaseProgressState
import ru.melritra.common.pcbase.dataWriter.PcBaseProgressStatus
import ru.melritra.common.pcbase.dataWriter.SafePcBaseDataWriter
import ru.melritra.common.pcbase.exception.PcBaseCloneDataIsNotCorrectException
import ru.melritra.common.pcbase.exception.PcBaseException
import ru.melritra.common.pcbase.exception.PcBaseNotSupportedException
import ru.melritra.common.pcbase.impl.bypass.UniversalBypassProcedure
import ru.melritra.common.pcbase.mapper.PcBaseAccelerometerTelemetryMapper
import ru.melritra.common.pcbase.mapper.PcBaseCloneDataMapper
import ru.melritra.common.pcbase.mapper.PcBaseDynamicDevicesDataMapper
import ru.melritra.common.pcbase.mapper.toCloneBypassState
import ru.melritra.common.pcbase.mapper.toPcBaseDeviceInformation
import ru.melritra.common.pcbase.mapper.toPcBaseProgressStatus
import ru.melritra.common.pcbase.model.PcBaseUniTableType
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
import ru.melritra.common.pcbase.packages.requests.ApplyMldFirmwarePackage
import ru.melritra.common.pcbase.packages.requests.BypassStatusRequest
import ru.melritra.common.pcbase.packages.requests.EnterProgrammingLevelPackage
import ru.melritra.common.pcbase.packages.requests.ExitBootModeRequest
import ru.melritra.common.pcbase.packages.requests.GetMldFirmwareApplyingStatusPackage
import ru.melritra.common.pcbase.packages.requests.GetMldFirmwareCrcCheckStatusPackage
import ru.melritra.common.pcbase.packages.requests.GetVoiceFirmwareCrcCheckStatusPackage
import ru.melritra.common.pcbase.packages.requests.InitCloneDataSendingPackage
import ru.melritra.common.pcbase.packages.requests.InitMldFirmwareSendingPackage
import ru.melritra.common.pcbase.packages.requests.InitPldFirmwareSendingPackage
import ru.melritra.common.pcbase.packages.requests.InitSafeSettingsTableSendingPackage
import ru.melritra.common.pcbase.packages.requests.InitSettingsTableSendingPackage
import ru.melritra.common.pcbase.packages.requests.InitUniTableSendingPackage
import ru.melritra.common.pcbase.packages.requests.InitVoiceFirmwareSendingPackage
import ru.melritra.common.pcbase.packages.requests.LearnBypassRequest
import ru.melritra.common.pcbase.packages.requests.ReadCloneDataPackage
import ru.melritra.common.pcbase.packages.requests.ReadDynamicDevicesPackage
import ru.melritra.common.pcbase.packages.requests.ReadSettingsTablePackage
import ru.melritra.common.pcbase.packages.requests.ReadUniTablePackage
import ru.melritra.common.pcbase.packages.requests.SetBluetoothModemBootModeRequest
import ru.melritra.common.pcbase.packages.requests.StartMldFirmwareCrcCheckPackage
import ru.melritra.common.pcbase.packages.requests.StartVoiceFirmwareCrcCheckPackage
import ru.melritra.common.pcbase.utils.PCBASE_OPERATION_TIMEOUT_MS
import ru.melritra.common.pcbase.utils.waitForPackage
import ru.melritra.common.pcbase.utils.waitForResponse

/**
 * Every request and reply here goes through the single pcBaseDevice. Device operations are
 * serialised through one mutex, so reading the applying status never overlaps another locked
 * operation.
 */
internal class PcBaseProtocolImpl(
    internal val pcBaseDevice: PcBaseDevice,
) : PcBaseProtocol {

    /**
     * Only iOS writes settings through SafePcBaseDataWriter, with the argument 10. Other
     * platforms use the default writer.
     */
    private val pcBaseDataWriter: PcBaseDataWriter = if (platformType() != PlatformType.IOS) {
        DefaultPcBaseDataWriter(pcBaseDevice)
    } else {
        SafePcBaseDataWriter(pcBaseDevice, 10)
    }
    /**
     * Firmware uploads always use SafePcBaseDataWriter with its default arguments on every
     * platform, separate from the platform-chosen settings writer.
     */
    private val firmwarePcBaseDataWriter: PcBaseDataWriter = SafePcBaseDataWriter(pcBaseDevice)
    /**
     * Used for the uni table, accelerometer, clone data and dynamic devices reads, and for
     * settings reads while no cached reader is set.
     */
    private val pcBaseDataReader: PcBaseDataReader = DefaultPcBaseDataReader(pcBaseDevice)

    /**
     * Null until setSettingsCache. writeSettings puts each successfully written table here
     * together with its CRC.
     */
    private val settingsCache: AtomicReference<PcBaseDataCache?> = AtomicReference(null)
    /**
     * Built from the same cache in setSettingsCache. When it is present, readSettings reads
     * through it instead of pcBaseDataReader.
     */
    private val cachedSettingsReader: AtomicReference<PcBaseDataReader?> = AtomicReference(null)

    /**
     * Holds the first successful device information answer. It is assigned only in
     * readDeviceInformation and is never cleared, so later reads don't touch the device.
     */
    private val deviceInformation = AtomicReference<PcBaseDeviceInformation?>(null)
    // Кэш VIN.
    private val vin = AtomicReference<String?>(null)
    /**
     * Null until the modem answers. An empty string records a not-supported answer, the same way
     * vin does.
     */
    private val imei = AtomicReference<String?>(null)

    /**
     * One lock covers device information, settings reads and settings writes, so requests never
     * overlap on the device. It also serialises VIN, IMEI and boot-mode requests, so their
     * replies can't be mixed up while waiting on the same device; the uni table and accelerometer
     * reads and writes don't take it. Reader and writer use of clone data, firmware writing, CRC
     * checking and applying run under it too, so only one exchange runs at a time.
     *
     * Serialises the locked operations so one command's reply cannot be taken for another's. The
     * Mutex is not reentrant, so a locked method must not call another locked method, and code
     * running under it must not call the locking methods here.
     */
    private val operationMutex: Mutex = Mutex()

    override suspend fun readDeviceInformation(): Response<PcBaseDeviceInformation> {
        // The fast path skips the mutex entirely when a value is already cached.
        return deviceInformation.value?.let { Response.Success(it) }
            ?: operationMutex.withLock {
                // Checked again under the lock because another coroutine may have filled the cache
                // while this one waited. Only a Success is stored, so after a timeout the next
                // call asks the device again.
                deviceInformation.value
                    ?.let { Response.Success(it) }
                    ?: (withTimeoutOrNull(PCBASE_OPERATION_TIMEOUT_MS) {
                        waitForPackage(pcBaseDevice) {
                            sendReadDeviceInformation()
                        }
                    }?.let { (it as DeviceInformationResponse).toPcBaseDeviceInformation() }
                        ?.let { Response.Success(it) }
                        ?: Response.Error.General(exception = PcBaseException("timeout"), message = "timeout"))
                        .also { if (it is Response.Success<PcBaseDeviceInformation>) deviceInformation.value = it.value }
            }
    }

    /**
     * A fresh ReadSettingsTablePackage is built for whichever reader is used. The cached reader is
     * chosen whenever setSettingsCache has run.
     */
    override suspend fun readSettings(): Response<ByteArray> = operationMutex.withLock {
        cachedSettingsReader.value?.readData(ReadSettingsTablePackage()) ?: pcBaseDataReader.readData(ReadSettingsTablePackage())
    }

    override suspend fun writeSettings(settings: ByteArray): Response<Unit> {
        Log.log.d { "writeSettings" }
        return operationMutex.withLock {
            // The CRC is computed once and used both in the init package and in the cache entry,
            // so the cached copy carries the CRC of exactly the bytes that were sent.
            val crc = settings.crc32()
            pcBaseDataWriter.writeData(
                InitSettingsTableSendingPackage(settings.size, crc),
                settings,
            ).also { response ->
                if (response is Response.Success<Unit>) {
                    // A failure to update the cache is only logged; the write result is returned as is.
                    try {
                        // Runs only after a successful write. If no cache was set, nothing is
                        // stored.
                        settingsCache.value?.put(PcBaseCachedData(settings, crc))
                    } catch (e: Throwable) {
                        Log.log.e("safeRun", e) { e.stackTraceToString() }
                    }
                }
            }
        }
    }

    /**
     * Unlike writeSettings, this method leaves settingsCache untouched after a successful write.
     */
    override suspend fun writeSafeSettings(settings: ByteArray): Response<Unit> = operationMutex.withLock {
        return@withLock pcBaseDataWriter.writeData(
            pcBaseRequestPackage = InitSafeSettingsTableSendingPackage(
                dataLength = settings.size,
                crc = settings.crc32()
            ),
            data = settings,
        )
    }

    override suspend fun resetSettings(): Response<Unit> = operationMutex.withLock {
        // waitForResponse already yields a Response, so only the success payload is dropped and
        // errors pass through unchanged.
        when (val response = pcBaseDevice.waitForResponse<ResetSettingsResponse> {
            sendResetSettings()
        }) {
            is Response.Success -> Response.Success(Unit)
            is Response.Error -> response
        }
    }

    override suspend fun setBootModeByBluetooth(): Response<Unit> = operationMutex.withLock {
        // Waits at most 500 ms. Silence within that window counts as success.
        pcBaseDevice.waitForPackage<UnsupportedResponse>(timeout = 500) {
            SetBootModeByBluetoothWriter(this@PcBaseProtocolImpl)(this)
        }.let { unsupportedPackage ->
            // The device answers with an "unsupported" package only when it cannot switch to boot mode
            if (unsupportedPackage != null) {
                return@withLock Response.Error.General(PcBaseNotSupportedException())
            }

            Response.Success(Unit)
        }
    }

    override suspend fun calibrateVoltage(
        voltage: Float,
    ): Response<Unit> = operationMutex.withLock {
        // A reply whose success flag is false maps to PcBaseNotSupportedException rather than a
        // general error.
        when (val response = pcBaseDevice.waitForResponse<VoltageCalibrationResponse> {
            CalibrateVoltageRequestWriter(this@PcBaseProtocolImpl, voltage)(this)
        }) {
            is Response.Success -> if (response.value.success) {
                Response.Success(Unit)
            } else {
                Response.Error.General(PcBaseNotSupportedException())
            }
            is Response.Error -> response
        }
    }

    override suspend fun readVin(): Response<String> {
        // Fast path without the lock. An empty cached string also returns here as Success.
        vin.value?.let { return Response.Success(it) }

        return operationMutex.withLock {
            // Проверяем кэш ещё раз - другая корутина могла прочитать VIN
            vin.value?.let { return@withLock Response.Success(it) }

            // There is no withTimeoutOrNull here. A null result from waitForPackage is treated as
            // a timeout.
            val responsePackage = pcBaseDevice.waitForPackage(PcBaseResponseType.REQUEST_VIN_NUMBER) {
                sendReadVin()
            }

            val packageResult: Response<PcBaseResponsePackage> = if (responsePackage != null) {
                if (responsePackage.type != PcBaseResponseType.UNSUPPORTED_CMD) {
                    Response.Success(responsePackage)
                } else {
                    Response.Error.General(PcBaseNotSupportedException())
                }
            } else {
                Response.Error.General(PcBaseException("timeout"), "timeout")
            }

            val vinResult: Response<String> = when (packageResult) {
                is Response.Success -> {
                    val data = packageResult.value
                    // Surrounding whitespace is trimmed. A reply of any other package class still
                    // succeeds, with an empty string.
                    val vinStr = if (data is VehicleVINResponse) data.vin.trim() else ""

                    Response.Success(vinStr)
                }
                is Response.Error -> packageResult
            }

            when {
                // Trace: the first call on a device without VIN support returns the not-supported
                // error and caches an empty string, and every later call returns Success(""). A
                // timeout caches nothing, so the next call asks the device again.
                vinResult is Response.Success -> vin.value = vinResult.value
                // "Не поддерживается" кэшируем пустой строкой.
                vinResult is Response.Error && vinResult.exception is PcBaseNotSupportedException ->
                    vin.value = ""

                else -> { /* таймаут/ошибка — не кэшируем */
                }
            }
            vinResult
        }
    }

    override suspend fun readModemIMEI(): Response<String> {
        // Follows readVin step for step, using READ_IMEI_INFO and ModemIMEIResponse, with the same
        // caching of success and of not-supported answers.
        imei.value?.let { return Response.Success(it) }

        return operationMutex.withLock {
            // Проверяем кэш ещё раз - другая корутина могла прочитать IMEI
            imei.value?.let { return@withLock Response.Success(it) }

            val responsePackage = pcBaseDevice.waitForPackage(PcBaseResponseType.READ_IMEI_INFO) {
                sendReadModemIMEI()
            }

            val packageResult: Response<PcBaseResponsePackage> = if (responsePackage != null) {
                if (responsePackage.type != PcBaseResponseType.UNSUPPORTED_CMD) {
                    Response.Success(responsePackage)
                } else {
                    Response.Error.General(PcBaseNotSupportedException())
                }
            } else {
                Response.Error.General(PcBaseException("timeout"), "timeout")
            }

            val vinResult: Response<String> = when (packageResult) {
                is Response.Success -> {
                    val data = packageResult.value
                    val vinStr = if (data is ModemIMEIResponse) data.imei.trim() else ""

                    Response.Success(vinStr)
                }

                is Response.Error -> packageResult
            }

            when {
                vinResult is Response.Success -> imei.value = vinResult.value
                // "Не поддерживается" кэшируем пустой строкой.
                vinResult is Response.Error && vinResult.exception is PcBaseNotSupportedException ->
                    imei.value = ""

                else -> { /* таймаут/ошибка — не кэшируем */
                }
            }
            vinResult
        }
    }

    override suspend fun readAccelerometerSettings(): Response<PcBaseAccelerometerSettings> {
        // Takes no mutex. It reads the ACC_TELEMETRY uni table and lets the mapper turn the raw
        // bytes into settings.
        val response = pcBaseDataReader.readData(ReadUniTablePackage(PcBaseUniTableType.ACC_TELEMETRY))
        return when (response) {
            is Response.Success -> Response.Success(
                PcBaseAccelerometerTelemetryMapper.getAccelerometerSettings(response.value)
            )
            is Response.Error -> response
        }
    }

    override suspend fun writeAccelerometerSettings(
        settings: PcBaseAccelerometerSettings,
    ): Response<Unit> {
        // The CRC covers exactly the mapped bytes. Length and CRC travel in the init package ahead
        // of the data.
        val uniTableData = PcBaseAccelerometerTelemetryMapper.getByteArray(settings)
        val crc32 = uniTableData.crc32()

        val sendingPackage = InitUniTableSendingPackage(
            dataLength = uniTableData.size,
            crc = crc32,
            uniTableType = PcBaseUniTableType.ACC_TELEMETRY
        )

        // Uses the platform-chosen settings writer, not the firmware writer, and takes no lock.
        return pcBaseDataWriter.writeData(sendingPackage, uniTableData)
    }

    override suspend fun readUniTable(): Response<ByteArray> {
        // This is the BYPASS_VAG table, which goes through the same reader as the accelerometer
        // table but with a different table type.
        return pcBaseDataReader.readData(
            ReadUniTablePackage(PcBaseUniTableType.BYPASS_VAG)
        )
    }

    override suspend fun writeUniTable(data: ByteArray): Response<Unit> {
        val crc32 = data.crc32()

        val sendingPackage = InitUniTableSendingPackage(
            dataLength = data.size,
            crc = crc32,
            uniTableType = PcBaseUniTableType.BYPASS_VAG
        )

        return pcBaseDataWriter.writeData(sendingPackage, data)
    }

    override suspend fun setBootModeByUsb(): Response<Unit> {
        return operationMutex.withLock {
            // Ответ UnsupportedResponse в течение 500 мс означает, что команда не поддерживается
            val packageResult = pcBaseDevice.waitForPackage<UnsupportedResponse>(500L) {
                writeSetBootModeByUsbRequest()
            }

            when {
                // Any UnsupportedResponse received within 500 ms means not supported. If nothing
                // arrives, the result is success.
                packageResult != null -> Response.Error.General(PcBaseNotSupportedException())
                else -> Response.Success(Unit)
            }
        }
    }

    override suspend fun exitBootMode(): Response<Unit> = operationMutex.withLock {
        // The wait is bounded by PCBASE_OPERATION_TIMEOUT_MS. The request is written from the
        // onSubscribe callback rather than before the call.
        val pbrp = withTimeoutOrNull(PCBASE_OPERATION_TIMEOUT_MS) {
            pcBaseDevice.waitForPackage(
                responseType = PcBaseResponseType.SUPPORTED_CMD,
                onSubscribe = {
                    pcBaseDevice.write(ExitBootModeRequest())
                }
            )
        }
        when {
            pbrp === null -> Response.Error.General(PcBaseException("timeout"), "timeout")
            // An UNSUPPORTED_CMD answer means not supported. Any other package counts as success.
            pbrp.type == PcBaseResponseType.UNSUPPORTED_CMD -> {
                Response.Error.General(PcBaseNotSupportedException())
            }

            else -> Response.Success(Unit)
        }
    }

    override suspend fun setBluetoothModemBootMode(): Response<Unit> = operationMutex.withLock {
        // Has the same shape as exitBootMode, but sends SetBluetoothModemBootModeRequest.
        val pbrp = withTimeoutOrNull(PCBASE_OPERATION_TIMEOUT_MS) {
            pcBaseDevice.waitForPackage(
                responseType = PcBaseResponseType.SUPPORTED_CMD,
                onSubscribe = {
                    pcBaseDevice.write(SetBluetoothModemBootModeRequest())
                }
            )
        }
        when {
            pbrp === null -> Response.Error.General(PcBaseException("timeout"), "timeout")
            pbrp.type == PcBaseResponseType.UNSUPPORTED_CMD -> {
                Response.Error.General(PcBaseNotSupportedException())
            }

            else -> Response.Success(Unit)
        }
    }

    /**
     * Wraps the lock-free internal doRequestCloneBypassStatus, so code that already holds the
     * mutex can call the inner function instead.
     */
    override suspend fun requestCloneBypassStatus(): Response<PcBaseCloneBypassState> = operationMutex.withLock {
        doRequestCloneBypassStatus()
    }

    // Runs without the operation mutex.
    override suspend fun enterProgrammingLevel(programmingLevelNumber: Int): Response<Unit> {
        // The level number is cut to one byte with toByte: 17 stays 17, 256 becomes 0 and 300
        // becomes 44. No lock is taken because learnBypass calls this from onStart and
        // onCompletion while its flow already holds the non-reentrant mutex, and locking there
        // would suspend forever.
        val pbrp = withTimeoutOrNull(PCBASE_OPERATION_TIMEOUT_MS) {
            pcBaseDevice.waitForPackage(responseType = PcBaseResponseType.SUPPORTED_CMD, onSubscribe = {
                val pbrp = EnterProgrammingLevelPackage(programmingLevelNumber.toByte())
                pcBaseDevice.write(pbrp)
            })
        }
        return when {
            pbrp === null -> Response.Error.General(PcBaseException("timeout"), "timeout")
            pbrp.type == PcBaseResponseType.UNSUPPORTED_CMD -> {
                Response.Error.General(PcBaseNotSupportedException())
            }
            else -> Response.Success(Unit)
        }
    }

    override suspend fun learnBypass(): Flow<PcBaseBypassLearningState> {
        val procedure = UniversalBypassProcedure(
            this,
            LearnBypassProcedure(this)
        )

        // The collector drives the procedure inside the flow body. The procedure receives this
        // protocol instance.
        val learnFlow = flow { LearnBypassCollector(procedure)(this) }
            .onStart {
                // Order on start: reset to level 0, wait one second, then enter level 17. The
                // Response results are discarded, so a failed level change doesn't stop learning.
                resetProgrammingLevels()
                delay(1000L)
                enterProgrammingLevel(17)
            }
            .onCompletion { resetProgrammingLevels() }

        // withLock wraps the whole chain, so onStart, collection and onCompletion all run while
        // the mutex is held. onCompletion resets to level 0 after normal end, failure or
        // cancellation.
        return learnFlow.withLock(operationMutex)
    }

    override suspend fun readCloneData(): Response<PcBaseCloneData> = operationMutex.withLock {
        // Always reads through pcBaseDataReader, never through the settings cache reader.
        when (val rawResults = pcBaseDataReader.readData(ReadCloneDataPackage())) {
            is Response.Success -> {
                val cloneData = PcBaseCloneDataMapper.getCloneData(rawResults.value)

                // A null from the mapper turns an otherwise successful read into
                // PcBaseCloneDataIsNotCorrectException.
                cloneData?.let { Response.Success(it) } ?: Response.Error.General(
                    exception = PcBaseCloneDataIsNotCorrectException(),
                    message = "clone data is not correct"
                )
            }
            is Response.Error -> rawResults
        }
    }

    override suspend fun writeCloneData(data: PcBaseCloneData) = operationMutex.withLock {
        // The status code byte is prepended to the data. For example, 10 data bytes become an
        // 11-byte payload, and both the length 11 and the CRC cover all 11 bytes.
        val dataToSend = byteArrayOf(data.cloneStatus.code) + data.data

        pcBaseDataWriter.writeData(
            pcBaseRequestPackage = InitCloneDataSendingPackage(
                dataLength = dataToSend.size,
                crc = dataToSend.crc32()
            ),
            data = dataToSend
        )
    }

    override suspend fun writeVoiceFirmware(
        pcBaseVoiceFirmware: PcBaseVoiceFirmware
    ): Flow<Response<PcBaseProgressState>> {
        // Length and CRC are taken from the firmware object, not recomputed. Nothing is sent until
        // the returned flow is collected.
        val flow = firmwarePcBaseDataWriter.writeDataWithProgress(
            pcBaseRequestPackage = InitVoiceFirmwareSendingPackage(
                dataLength = pcBaseVoiceFirmware.dataLength,
                crc = pcBaseVoiceFirmware.crc,
            ),
            data = pcBaseVoiceFirmware.data
        )

        return flow.withLock(operationMutex)
    }

    override suspend fun writePldFirmware(
        pcBasePldFirmware: PcBasePldFirmware
    ): Flow<Response<PcBaseProgressState>> {
        val flow = firmwarePcBaseDataWriter.writeDataWithProgress(
            pcBaseRequestPackage = InitPldFirmwareSendingPackage(
                dataLength = pcBasePldFirmware.dataLength,
                crc = pcBasePldFirmware.crc,
                systemName = pcBasePldFirmware.systemName,
                syncPackage = pcBasePldFirmware.syncPackage
            ),
            data = pcBasePldFirmware.data
        )

        return flow.withLock(operationMutex)
    }

    override suspend fun writeMldFirmware(pcBaseMldFirmware: PcBaseMldFirmware):
            Flow<Response<PcBaseProgressState>> {
        // The MLD init package carries the length and two firmware names but no CRC, unlike the
        // voice and PLD packages.
        return firmwarePcBaseDataWriter.writeDataWithProgress(
            InitMldFirmwareSendingPackage(
                pcBaseMldFirmware.dataLength,
                pcBaseMldFirmware.mainFirmwareName,
                pcBaseMldFirmware.bleFirmwareName,
            ),
            pcBaseMldFirmware.data
        ).withLock(operationMutex)
    }

    override suspend fun checkVoiceFirmwareCrc(): Flow<Response<PcBaseProgressState>> =
        flow {
            // The start command is only written. No reply is awaited before polling begins.
            val startResult = startVoiceFirmwareCrcCheck()
            if (startResult is Response.Error) {
                emit(startResult)
                return@flow
            }

            // An initial IN_PROCESS state of 0 of 0 is emitted, so the collector sees progress
            // before the first status reply.
            emit(
                Response.Success(
                    PcBaseProgressState(
                        PcBaseProgressStatus.IN_PROCESS, 0, 0
                    )
                )
            )

            delay(200L)

            // Poll the check status until it leaves IN_PROCESS or fails
            while (coroutineContext.isActive) {
                // Each poll is its own request and reply. An error such as a missing reply is
                // emitted and ends the flow, unlike in applyMldFirmware.
                val statusResponse = getVoiceFirmwareCrcCheckStatus()
                when (statusResponse) {
                    is Response.Success -> {
                        emit(statusResponse)
                        // Every status other than IN_PROCESS is final, including error statuses.
                        if (statusResponse.value.status != PcBaseProgressStatus.IN_PROCESS) {
                            return@flow
                        }
                    }

                    is Response.Error -> {
                        emit(statusResponse)
                        return@flow
                    }

                    else -> Unit
                }
                delay(200L)
            }
        }.withLock(operationMutex)


    override suspend fun checkMldFirmwareCrc(): Flow<Response<PcBaseProgressState>> =
        flow {
            // Same polling scheme as the voice check, using the MLD start and status packages.
            val startResult = startMldFirmwareCrcCheck()
            if (startResult is Response.Error) {
                emit(startResult)
                return@flow
            }

            emit(
                Response.Success(
                    PcBaseProgressState(PcBaseProgressStatus.IN_PROCESS, 0, 0)
                )
            )

            delay(200L)

            // Poll the check status until it leaves IN_PROCESS or fails
            while (coroutineContext.isActive) {
                val statusResponse = getMldFirmwareCrcCheckStatus()
                when (statusResponse) {
                    is Response.Success -> {
                        emit(statusResponse)
                        if (statusResponse.value.status != PcBaseProgressStatus.IN_PROCESS) {
                            return@flow
                        }
                    }

                    is Response.Error -> {
                        emit(statusResponse)
                        return@flow
                    }

                    else -> Unit
                }
                delay(200L)
            }
        }.withLock(operationMutex)

    /**
     * This is the locked entry point. applyMldFirmware calls doStartMldApplying directly because
     * its flow already holds the mutex.
     */
    override suspend fun startMldApplying(): Response<Unit> =
        operationMutex.withLock {
            doStartMldApplying()
        }

    /**
     * This is the locked entry point. Inside applyMldFirmware the lock-free doGetMldApplyingStatus
     * is polled instead.
     */
    override suspend fun getMldApplyingStatus(): Response<out PcBaseMldApplyingStatus> = operationMutex.withLock {
        doGetMldApplyingStatus()
    }

    /**
     * The flow is cold: nothing is sent until it is collected. It emits an initial IN_PROCESS
     * state, then polls until the apply finishes, well or not, or cancellation.
     */
    override suspend fun applyMldFirmware(): Flow<Response<PcBaseProgressState>> =
        flow {
            // The apply command is only written, so this start result is a Success whenever the
            // write returns.
            when (val startResult = doStartMldApplying()) {
                is Response.Error -> emit(startResult)
                is Response.Success -> {
                    emit(
                        Response.Success(
                            PcBaseProgressState(
                                status             = PcBaseProgressStatus.IN_PROCESS,
                                currentProgress    = 0,
                                total              = 0,
                            )
                        )
                    )
                    delay(200)
                    // Stops quietly if the collector was cancelled during the first 200 ms wait.
                    if (!currentCoroutineContext().isActive) return@flow

                    // Poll the applying status until it finishes, well or not, or the collector is cancelled
                    var done = false
                    while (true) {
                        // An error is emitted and the status is asked for again right away,
                        // without the 500 ms delay used after an unfinished status.
                        when (val statusResult = doGetMldApplyingStatus()) {
                            is Response.Success -> {
                                val state = PcBaseProgressState(
                                    status             = statusResult.value.toPcBaseProgressStatus(),
                                    currentProgress    = 0,
                                    total              = 0,
                                )
                                emit(Response.Success(state))
                                // Only FINISHED_SUCCESS and FINISHED_ERROR end polling. Every
                                // other mapped status waits 500 ms before the next request.
                                if (state.status == PcBaseProgressStatus.FINISHED_SUCCESS || state.status == PcBaseProgressStatus.FINISHED_ERROR) {
                                    done = true
                                } else {
                                    delay(500)
                                }
                            }
                            is Response.Error -> emit(statusResult)
                        }
                        // An error does not end the loop. Only a finished status or cancellation of the
                        // collector stops polling.
                        if (!currentCoroutineContext().isActive || done) break
                    }
                }
            }
        }.withLock(operationMutex)

    override suspend fun sendLearnBypassCommand(
        command: LearnBypassCommand,
        subCommand: Byte,
        data: ByteArray,
    ): Response<Unit> {
        // The request always carries exactly 48 bytes, zero-padded or truncated
        val paddedData = ByteArray(48) { i -> if (i < data.size) data[i] else 0x00.toByte() }
        // Takes no lock. Padding example: 5 data bytes are followed by 43 zeros, and 60 data bytes
        // keep only the first 48.
        val pcBaseResponsePackage = withTimeoutOrNull(PCBASE_OPERATION_TIMEOUT_MS) {
            pcBaseDevice.waitForPackage(PcBaseResponseType.SUPPORTED_CMD) {
                pcBaseDevice.write(LearnBypassRequest(command, subCommand, paddedData))
            }
        } ?: return Response.Error.General(PcBaseException("timeout"), "timeout")
        // UNSUPPORTED_CMD becomes not supported. Any other answer is reduced to Success(Unit).
        val response: Response<PcBaseResponsePackage> = if (pcBaseResponsePackage.type != PcBaseResponseType.UNSUPPORTED_CMD) {
            Response.Success(pcBaseResponsePackage)
        } else {
            Response.Error.General(PcBaseNotSupportedException())
        }
        return when (response) {
            is Response.Success -> Response.Success(Unit)
            is Response.Error -> response
        }
    }

    override suspend fun readDynamicDevices():
        Response<List<PcBaseDynamicDevice>> = operationMutex.withLock {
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
        deviceAddress: ByteArray,
    ): Response<Unit> = operationMutex.withLock {
        // There is no withTimeoutOrNull here. The timeout comes only from waitForPackage itself
        // returning null.
        val pkg = pcBaseDevice.waitForPackage(PcBaseResponseType.SUPPORTED_CMD) {
            ManageDynamicDeviceCollector(this@PcBaseProtocolImpl, deviceId, command, deviceAddress)(this)
        }
        // A missing answer means timeout; an UNSUPPORTED_CMD answer means the device rejects the command
        val response: Response<PcBaseResponsePackage> = when {
            pkg == null -> Response.Error.General(PcBaseException("timeout"), "timeout")
            pkg.type == PcBaseResponseType.UNSUPPORTED_CMD ->
                Response.Error.General(PcBaseNotSupportedException())

            else -> Response.Success(pkg)
        }
        when (response) {
            is Response.Success -> Response.Success(Unit)
            is Response.Error -> response
        }
    }

    /**
     * Becomes true at the first setSettingsCache call and stays true, because nothing here resets
     * the reference to null.
     */
    override fun hasSettingsCache(): Boolean = settingsCache.value != null

    override fun setSettingsCache(cache: PcBaseDataCache) {
        // The cache is stored first and the reader built on it second. The two references are
        // updated separately.
        settingsCache.value = cache
        cachedSettingsReader.value = CachedPcBaseDataReader(pcBaseDevice, cache)
    }

    override fun close() {
        // Closes only the device. The cached device information, VIN, IMEI and settings cache are
        // left in place.
        pcBaseDevice.close()
    }

    // Note: does not lock the operation mutex
    private suspend fun resetProgrammingLevels() {
        // Level 0 is the level learnBypass uses to leave programming mode before starting and
        // after finishing.
        enterProgrammingLevel(programmingLevelNumber = 0)
    }

    private suspend fun doStartMldApplying(): Response<Unit> {
        // Written without waiting for any reply, so Success means only that the write call
        // returned.
        pcBaseDevice.write(ApplyMldFirmwarePackage())
        return Response.Success(Unit)
    }

    private suspend fun doGetMldApplyingStatus(): Response<PcBaseMldApplyingStatus> {
        // Waits for the typed applying-status reply. A null result becomes a timeout error.
        val pkg = pcBaseDevice.waitForPackage<MldFirmwareApplyingStatusCheckResponse> {
            pcBaseDevice.write(GetMldFirmwareApplyingStatusPackage())
        }
        val response: Response<MldFirmwareApplyingStatusCheckResponse> = if (pkg != null) {
            Response.Success(pkg)
        } else {
            Response.Error.General(PcBaseException("timeout"), "timeout")
        }
        return when (response) {
            is Response.Success -> Response.Success(response.value.status)
            is Response.Error -> response
        }
    }

    // --- bypass ------------------------------------------------------------

    /** Clone Bypass Status translated into the domain model; a timeout yields [Response.Error.General]. */
    internal suspend fun doRequestCloneBypassStatus(): Response<PcBaseCloneBypassState> =
        when (val response = pcBaseDevice.waitForResponse<BypassStatusResponse> { pcBaseDevice.write(BypassStatusRequest) }) {
            is Response.Success -> Response.Success(response.value.toCloneBypassState())
            is Response.Error -> response
        }

    // --- firmware CRC checks ----------------------------------------------

    private suspend fun startVoiceFirmwareCrcCheck(): Response<Unit> {
        // Written without waiting for a reply. Progress is read later through the status request.
        pcBaseDevice.write(StartVoiceFirmwareCrcCheckPackage())
        return Response.Success(Unit)
    }

    /**
     * The reply's check status, current position and firmware size become the progress status,
     * current progress and total.
     */
    private suspend fun getVoiceFirmwareCrcCheckStatus(): Response<PcBaseProgressState> =
        when (val response = pcBaseDevice.waitForResponse<VoiceFirmwareCrcCheckResponse> {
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

    /**
     * Written without waiting for a reply, like the voice CRC start.
     */
    private suspend fun startMldFirmwareCrcCheck(): Response<Unit> {
        pcBaseDevice.write(StartMldFirmwareCrcCheckPackage())
        return Response.Success(Unit)
    }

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

    private fun <T> Flow<T>.withLock(mutex: Mutex): Flow<T> {
        // The receiver flow is captured so the new flow can emit from it.
        val upstream = this
        // Each collection takes the lock separately, so two collections of the same flow run one
        // after the other. Because emitAll calls the downstream collector in the same coroutine,
        // the collector's own code also runs under the lock and must not call the locking methods.
        return flow { mutex.withLock { emitAll(upstream) } }
    }
}
