/*
 * Forwards firmware update responses to a wrapped collector and keeps a shared boolean reference
 * in step with whether the latest one was an error.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateState

internal class UsbErrorFlagCollectorSecond(
    private val collector: FlowCollector<Response<FirmwareUpdateState>>,
    private val isError: Ref.BooleanRef,
) : FlowCollector<Response<FirmwareUpdateState>> {

    /**
     * Forwards given [value] to [collector] and records whether it is an error response.
     */
    override suspend fun emit(value: Response<FirmwareUpdateState>) {
        collector.emit(value)
        // The flag is written only after the downstream emit returns, so each value overwrites it
        // and a throwing emit leaves it as it was.
        isError.element = value is Response.Error
    }
}
