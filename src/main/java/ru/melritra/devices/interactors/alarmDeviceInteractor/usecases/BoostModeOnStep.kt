/*
 * Switches boost mode on through the repository held by the firmware update flow use case, as a
 * suspending step invoked with the update state collector.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateState

internal class BoostModeOnStep(
    private val useCase: UpdateAlarmDeviceFirmwareFlowUseCase,
) {
    suspend operator fun invoke(collector: FlowCollector<Response<FirmwareUpdateState>>) {
        // Включаем boost mode
        useCase.repository.setBoostMode(true)
    }
}
