/*
 * Wraps an upstream write-progress flow so that collecting it yields firmware update states,
 * leaving the mapping of each item to UsbProgressStateCollector.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.alarmDevice.DataWritingProgress
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateState

class UsbProgressStateFlow(
    private val upstream: Flow<Response<DataWritingProgress>>,
) : Flow<Response<FirmwareUpdateState>> {

    /**
     * Collects original [upstream] Flow and maps each response to a firmware update state.
     */
    override suspend fun collect(collector: FlowCollector<Response<FirmwareUpdateState>>) {
        // Each collect call collects upstream again, and the wrapper adds no buffering, so items
        // arrive in order on the caller's coroutine.
        upstream.collect(
            collector = UsbProgressStateCollector(collector = collector)
        )
    }
}
