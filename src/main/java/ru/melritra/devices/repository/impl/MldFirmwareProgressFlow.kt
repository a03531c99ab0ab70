/*
 * Exposes a PC base progress flow as a flow of domain progress. Each collect call collects the
 * source once through its own new MldFirmwareProgressCollector.
 */
package ru.melritra.devices.repository.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response
import ru.melritra.common.pcbase.dataWriter.PcBaseProgressState
import ru.melritra.devices.domain.alarmDevice.DataWritingProgress

class MldFirmwareProgressFlow(
    private val flow: Flow<Response<PcBaseProgressState>>,
) : Flow<Response<DataWritingProgress>> {

    override suspend fun collect(collector: FlowCollector<Response<DataWritingProgress>>) {
        // A new adapter per collect keeps separate collectors independent.
        flow.collect(MldFirmwareProgressCollector(collector))
    }
}
