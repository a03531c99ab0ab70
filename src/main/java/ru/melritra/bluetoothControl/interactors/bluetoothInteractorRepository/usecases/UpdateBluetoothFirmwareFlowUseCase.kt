/*
 * Runs a Bluetooth firmware update as a flow of update states. It first asks the repository for
 * the operation mode. Only boot mode proceeds; main mode and the error mode each give one
 * not-in-boot-mode error, and a failed mode query is passed on as is. In boot mode the bytes are
 * parsed into a firmware file, the repository writes it, and each write status is mapped to an
 * update state. Boost mode is turned on when the returned flow starts being collected and off when
 * it ends, whichever branch produced the flow.
 */
package ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

import ru.melritra.bluetoothControl.domain.bluetooth.alarmDevice.BluetoothOperationMode
import ru.melritra.bluetoothControl.mappers.bluetooth.firmware.BleFirmwareFileParser
import ru.melritra.bluetoothControl.repository.BluetoothDeviceInteractionRepository
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.utils.Log
import ru.melritra.devices.domain.alarmDevice.DataWritingStatus
import ru.melritra.devices.domain.alarmDevice.firmware.BleFirmwareFile
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateState
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateStatus
import ru.melritra.devices.domain.alarmDevice.progress
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.domain.errors.SystemIsNotInBootModeException
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.UpdateFirmwareDataRequest
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionFlowableUseCase
import ru.melritra.devices.interactors.base.BluetoothOnlyInteraction

class UpdateBluetoothFirmwareFlowUseCase(
    private val bluetoothRepository: BluetoothDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage,
) : AlarmDeviceInteractionFlowableUseCase<UpdateFirmwareDataRequest, FirmwareUpdateState>(
    sessionStorage
), BluetoothOnlyInteraction {

    private val bleFirmwareFileParser = BleFirmwareFileParser

    /**
     * The mode query runs when run is called, before anyone collects, so it happens without boost
     * mode; onStart and onCompletion wrap only the collection of the chosen flow.
     */
    override suspend fun run(request: UpdateFirmwareDataRequest): Flow<Response<FirmwareUpdateState>> {
        return when (val operationModeResponse = bluetoothRepository.getBluetoothOperationMode()) {
            is Response.Success -> when (operationModeResponse.value) {
                BluetoothOperationMode.BLE_MAIN_MODE -> flowOf(Response.Error.Bluetooth(SystemIsNotInBootModeException()))
                BluetoothOperationMode.BLE_BOOT_MODE -> updateBluetoothFirmware(request.fileName, request.data)
                BluetoothOperationMode.ERROR -> flowOf(
                    Response.Error.Bluetooth(
                        SystemIsNotInBootModeException()
                    )
                )
            }
            is Response.Error -> flowOf(operationModeResponse)
        }.onStart {
            // This runs again on each new collection. onCompletion runs on normal end, on an
            // exception or on cancellation, so boost is switched back off in each of those cases.
            bluetoothRepository.setBoostMode(true)
        }.onCompletion {
            bluetoothRepository.setBoostMode(false)
        }
    }

    private suspend fun updateBluetoothFirmware(
        fileName: String,
        data: ByteArray,
    ): Flow<Response<FirmwareUpdateState>> {
        // Any Throwable from parsing, not only exceptions, becomes a General error sent as a
        // single-element flow, so it does not escape from run.
        val fileParseResponse: Response<BleFirmwareFile> = try {
            Response.Success(bleFirmwareFileParser.parse(fileName, data))
        } catch (e: Throwable) {
            Log.log.e(e, "safeRun") { e.stackTraceToString() }
            Response.Error.General(e, e.message)
        }
        return when (fileParseResponse) {
            is Response.Success -> bluetoothRepository.writeBleFirmwareFile(fileParseResponse.value)
                .map { response ->
                    when (response) {
                        is Response.Success -> with(response.value) {
                            // Progress is reported only while data is still being sent
                            val state = when (status) {
                                // Only this branch sets stateProgress; the other states leave it
                                // at whatever default FirmwareUpdateState defines.
                                DataWritingStatus.IN_PROCESS -> FirmwareUpdateState(
                                    status = FirmwareUpdateStatus.SENDING_DATA,
                                    stateProgress = progress
                                )
                                DataWritingStatus.FINISHED_SUCCESS -> FirmwareUpdateState(
                                    status = FirmwareUpdateStatus.FINISHED_SUCCESS
                                )
                                DataWritingStatus.FINISHED_ERROR -> FirmwareUpdateState(
                                    status = FirmwareUpdateStatus.FINISHED_ERROR
                                )
                                // A write that never started is reported as FINISHED_ERROR, so
                                // collectors cannot tell it apart from a failed transfer.
                                DataWritingStatus.NOT_STARTED -> FirmwareUpdateState(
                                    status = FirmwareUpdateStatus.FINISHED_ERROR
                                )
                            }

                            // Errors from the write flow skip this mapping and are passed on
                            // unchanged, so one flow can mix progress states and errors.
                            Response.Success(state)
                        }
                        is Response.Error -> response
                    }

                }
            is Response.Error -> flowOf(fileParseResponse)
        }
    }
}
