/*
 * Builds a flow of firmware update states from a flow of data-writing responses by sending every
 * source item through a SendingProgressMapCollector.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.alarmDevice.DataWritingProgress
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateState

/**
 * Maps [DataWritingProgress] to [FirmwareUpdateState] for writing stage.
 */
internal class SendingProgressMapFlow(
    private val source: Flow<Response<DataWritingProgress>>,
) : Flow<Response<FirmwareUpdateState>> {
    /**
     * Each call collects the source again, so a cold source runs once per collector.
     */
    override suspend fun collect(collector: FlowCollector<Response<FirmwareUpdateState>>) {
        source.collect(SendingProgressMapCollector(collector))
    }
}
