package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateState

/**
 * Inline collector: propagates items and sets [isError] to whether the last item was an error.
 */
internal class ErrorFlagCollector2(
    private val downstream: FlowCollector<Response<FirmwareUpdateState>>,
    private val isError: Ref.BooleanRef,
) : FlowCollector<Response<FirmwareUpdateState>> {
    override suspend fun emit(value: Response<FirmwareUpdateState>) {
        downstream.emit(value)
        // Set after the downstream emit, so the flag is not updated if that emit throws. Each item
        // overwrites it, so earlier errors are forgotten.
        isError.element = value is Response.Error
    }
}
