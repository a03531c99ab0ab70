package ru.melritra.common.pcbase.impl

import co.touchlab.stately.concurrency.value
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.utils.crc32
import ru.melritra.common.pcbase.ModemIMEIResponse
import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.PcBaseProtocol
import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.UnsupportedResponse
import ru.melritra.common.pcbase.VehicleVINResponse
import ru.melritra.common.pcbase.dataReader.PcBaseDataReader
import ru.melritra.common.pcbase.dataWriter.PcBaseDataWriter
import ru.melritra.common.pcbase.exception.PcBaseException
import ru.melritra.common.pcbase.exception.PcBaseNotSupportedException
import ru.melritra.common.pcbase.mapper.PcBaseAccelerometerTelemetryMapper
import ru.melritra.common.pcbase.model.PcBaseUniTableType
import ru.melritra.common.pcbase.model.accelerometer.PcBaseAccelerometerSettings
import ru.melritra.common.pcbase.packages.requests.InitUniTableSendingPackage
import ru.melritra.common.pcbase.packages.requests.ReadUniTablePackage
import ru.melritra.common.pcbase.utils.waitForPackage

class PcBaseProtocolImpl(
    private val pcBaseDevice: PcBaseDevice,
    private val pcBaseDataWriter: PcBaseDataWriter,
    private val pcBaseDataReader: PcBaseDataReader,
) : PcBaseProtocol {

    // Кэш VIN.
    private val vin = AtomicReference<String?>(null)
    /**
     * IMEI cache with the same rules as the VIN cache: null means not read, and an empty string
     * means unsupported or a reply of another type.
     */
    private val imei = AtomicReference<String?>(null)
    /**
     * One mutex serialises VIN, IMEI and boot-mode requests, so their replies can't be mixed up
     * while waiting on the same device; table reads and writes don't take it.
     */
    private val operationMutex = Mutex()

    override suspend fun readVin(): Response<String> {
        // A cached empty string is returned as success on every later call, so an "unsupported"
        // answer is never asked again; null means not yet read.
        vin.value?.let { return Response.Success(it) }

        return operationMutex.withLock {
            // Проверяем кэш ещё раз - другая корутина могла прочитать VIN
            vin.value?.let { return@withLock Response.Success(it) }

            val responsePackage = pcBaseDevice.waitForPackage(PcBaseResponseType.REQUEST_VIN_NUMBER) {
                readVinRequest(pcBaseDevice)
            }

            val packageResult: Response<PcBaseResponsePackage> = if (responsePackage != null) {
                if (responsePackage.type != PcBaseResponseType.UNSUPPORTED_CMD) {
                    Response.Success(responsePackage)
                } else {
                    Response.Error.General(PcBaseNotSupportedException())
                }
            } else {
                // A timeout is returned without caching, so the next call sends the request again.
                Response.Error.General(PcBaseException("timeout"), "timeout")
            }

            val vinResult: Response<String> = when (packageResult) {
                is Response.Success -> {
                    val data = packageResult.value
                    // Any non-VIN package other than UNSUPPORTED_CMD becomes an empty VIN, which
                    // is then cached just like the "not supported" case.
                    val vinStr = if (data is VehicleVINResponse) data.vin.trim() else ""

                    Response.Success(vinStr)
                }
                is Response.Error -> packageResult
            }

            when {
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
        imei.value?.let { return Response.Success(it) }

        return operationMutex.withLock {
            // Проверяем кэш ещё раз - другая корутина могла прочитать IMEI
            imei.value?.let { return@withLock Response.Success(it) }

            val responsePackage = pcBaseDevice.waitForPackage(PcBaseResponseType.READ_IMEI_INFO) {
                readModemIMEIRequest(pcBaseDevice)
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

            // Despite the name, this holds the IMEI result.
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
        val uniTableData = PcBaseAccelerometerTelemetryMapper.getByteArray(settings)
        // The size and CRC-32 announced in the init package are taken from exactly the bytes
        // passed to writeData, so the two must stay the same array.
        val crc32 = uniTableData.crc32()

        val sendingPackage = InitUniTableSendingPackage(
            tableSize = uniTableData.size,
            crc32 = crc32,
            uniTableType = PcBaseUniTableType.ACC_TELEMETRY
        )

        return pcBaseDataWriter.writeData(sendingPackage, uniTableData)
    }

    /**
     * The raw table is BYPASS_VAG; the accelerometer settings use a separate ACC_TELEMETRY table.
     */
    override suspend fun readUniTable(): Response<ByteArray> {
        return pcBaseDataReader.readData(
            ReadUniTablePackage(PcBaseUniTableType.BYPASS_VAG)
        )
    }

    override suspend fun writeUniTable(data: ByteArray): Response<Unit> {
        val crc32 = data.crc32()

        val sendingPackage = InitUniTableSendingPackage(
            tableSize = data.size,
            crc32 = crc32,
            uniTableType = PcBaseUniTableType.BYPASS_VAG
        )

        return pcBaseDataWriter.writeData(sendingPackage, data)
    }

    override suspend fun setBootModeByUsb(): Response<Unit> {
        return operationMutex.withLock {
            // Ответ UnsupportedResponse в течение 500 мс означает, что команда не поддерживается
            val packageResult = pcBaseDevice.waitForPackage<UnsupportedResponse>(500L) {
                setBootModeByUsbResponse(pcBaseDevice)
            }

            when {
                // Silence for the full 500 ms counts as success, so a device that never answers is
                // still reported as switched to boot mode.
                packageResult != null -> Response.Error.General(PcBaseNotSupportedException())
                else -> Response.Success(Unit)
            }
        }
    }
}
