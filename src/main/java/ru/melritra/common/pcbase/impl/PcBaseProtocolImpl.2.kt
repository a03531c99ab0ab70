package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.utils.crc32
import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.PcBaseProtocol
import ru.melritra.common.pcbase.ResetSettingsResponse
import ru.melritra.common.pcbase.UnsupportedResponse
import ru.melritra.common.pcbase.VoltageCalibrationResponse
import ru.melritra.common.pcbase.dataWriter.PcBaseDataWriter
import ru.melritra.common.pcbase.exception.PcBaseNotSupportedException
import ru.melritra.common.pcbase.packages.requests.InitSafeSettingsTableSendingPackage
import ru.melritra.common.pcbase.utils.waitForPackage
import ru.melritra.common.pcbase.utils.waitForResponse

// Every device operation runs under operationMutex, so requests never overlap.
internal class PcBaseProtocolImpl(
    private val pcBaseDevice: PcBaseDevice,
    private val pcBaseDataWriter: PcBaseDataWriter,
    private val operationMutex: Mutex,
) : PcBaseProtocol {

    override suspend fun writeSafeSettings(settings: ByteArray): Response<Unit> = operationMutex.withLock {
        return@withLock pcBaseDataWriter.writeData(
            startSendingPocket = InitSafeSettingsTableSendingPackage(
                dataSize = settings.size,
                crc = settings.crc32()
            ),
            data = settings,
        )
    }

    override suspend fun resetSettings(): Response<Unit> = operationMutex.withLock {
        // Only the arrival of ResetSettingsResponse matters; its content is dropped, and errors
        // pass through unchanged.
        when (val response = pcBaseDevice.waitForResponse<ResetSettingsResponse> {
            resetSettingsRequest(this@PcBaseProtocolImpl)
        }) {
            is Response.Success -> Response.Success(Unit)
            is Response.Error -> response
        }
    }

    override suspend fun setBootModeByBluetooth(): Response<Unit> = operationMutex.withLock {
        // A null result means no package arrived within 500 ms, and that silence counts as
        // success; a device that never answers also yields Success.
        pcBaseDevice.waitForPackage<UnsupportedResponse>(timeoutMillis = 500) {
            setBootModeByBluetoothResponse(this@PcBaseProtocolImpl)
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
        when (val response = pcBaseDevice.waitForResponse<VoltageCalibrationResponse> {
            calibrateVoltageRequest(this@PcBaseProtocolImpl, voltage)
        }) {
            is Response.Success -> if (response.value.success) {
                Response.Success(Unit)
            } else {
                Response.Error.General(PcBaseNotSupportedException())
            }
            is Response.Error -> response
        }
    }
}
