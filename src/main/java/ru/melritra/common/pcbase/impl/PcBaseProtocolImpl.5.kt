package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.utils.crc32
import ru.melritra.common.pcbase.PcBaseProtocol
import ru.melritra.common.pcbase.dataReader.PcBaseDataReader
import ru.melritra.common.pcbase.dataWriter.PcBaseDataWriter
import ru.melritra.common.pcbase.dataWriter.PcBaseProgressState
import ru.melritra.common.pcbase.exception.PcBaseCloneDataIsNotCorrectException
import ru.melritra.common.pcbase.impl.bypass.UniversalBypassProcedure
import ru.melritra.common.pcbase.mapper.PcBaseCloneDataMapper
import ru.melritra.common.pcbase.model.bypass.PcBaseBypassLearningState
import ru.melritra.common.pcbase.model.bypass.PcBaseCloneData
import ru.melritra.common.pcbase.model.firmware.PcBasePldFirmware
import ru.melritra.common.pcbase.model.firmware.PcBaseVoiceFirmware
import ru.melritra.common.pcbase.packages.requests.InitCloneDataSendingPackage
import ru.melritra.common.pcbase.packages.requests.InitPldFirmwareSendingPackage
import ru.melritra.common.pcbase.packages.requests.InitVoiceFirmwareSendingPackage
import ru.melritra.common.pcbase.packages.requests.ReadCloneDataPackage

internal class PcBaseProtocolImpl(
    private val pcBaseDataWriter: PcBaseDataWriter,
    private val firmwarePcBaseDataWriter: PcBaseDataWriter,
    private val pcBaseDataReader: PcBaseDataReader
) : PcBaseProtocol {

    /**
     * Serializes reader and writer use so only one exchange runs at a time. kotlinx Mutex is not
     * reentrant, so code running under it must not call the locking methods here.
     */
    private val operationMutex = Mutex()

    override suspend fun learnBypass(): Flow<PcBaseBypassLearningState> {
        val procedure = UniversalBypassProcedure(
            this,
            BypassProcedureCallback(this)
        )

        val learnFlow = flow(LearnBypassFlowBlock(procedure))
            .onStart {
                // Programming levels are reset and then, after a 1000 ms pause, level 17 is
                // entered before the learning block runs.
                resetProgrammingLevels()
                delay(1000L)
                enterProgrammingLevel(17)
            }
            .onCompletion { resetProgrammingLevels() }

        return learnFlow.withLock(operationMutex)
    }

    override suspend fun readCloneData(): Response<PcBaseCloneData> = operationMutex.withLock {
        when (val rawResults = pcBaseDataReader.readData(ReadCloneDataPackage())) {
            is Response.Success -> {
                val cloneData = PcBaseCloneDataMapper.getCloneData(rawResults.value)

                // A null from the mapper means the raw bytes could not be parsed, and this is
                // reported as an error. A read error is returned unchanged.
                cloneData?.let { Response.Success(it) } ?: Response.Error.General(
                    throwable = PcBaseCloneDataIsNotCorrectException(),
                    message = "clone data is not correct"
                )
            }
            is Response.Error -> rawResults
        }
    }

    override suspend fun writeCloneData(data: PcBaseCloneData) = operationMutex.withLock {
        // The status byte goes first, so length and CRC cover it too. For example, 10 data bytes
        // give a dataLength of 11.
        val dataToSend = byteArrayOf(data.cloneStatus.code) + data.data

        pcBaseDataWriter.writeData(
            packages = InitCloneDataSendingPackage(
                dataLength = dataToSend.size,
                crc = dataToSend.crc32()
            ),
            data = dataToSend
        )
    }

    override suspend fun writeVoiceFirmware(
        pcBaseVoiceFirmware: PcBaseVoiceFirmware
    ): Flow<Response<PcBaseProgressState>> {
        // Firmware goes through its own writer, not the one used for clone data.
        val flow = firmwarePcBaseDataWriter.writeDataWithProgress(
            packages = InitVoiceFirmwareSendingPackage(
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
            packages = InitPldFirmwareSendingPackage(
                dataLength = pcBasePldFirmware.dataLength,
                crc = pcBasePldFirmware.crc,
                systemName = pcBasePldFirmware.systemName,
                syncPackage = pcBasePldFirmware.syncPackage
            ),
            data = pcBasePldFirmware.data
        )

        return flow.withLock(operationMutex)
    }

}
