/*
 * Switches boost mode off through the repository exposed by the firmware update flow use case,
 * mirroring the step that switches it on with setBoostMode(true).
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateState

internal class BoostModeOffStep(
    private val useCase: UpdateAlarmDeviceFirmwareFlowUseCase,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Response<FirmwareUpdateState>>,
        e: Throwable?,
    ) {
        useCase.repository.setBoostMode(false)
    }
}
