/*
 * Adapts a collector of domain progress so that it can receive PC base progress responses. Each
 * value is converted and forwarded at once, and no state is kept between emissions.
 */
package ru.melritra.devices.repository.impl

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response
import ru.melritra.common.pcbase.dataWriter.PcBaseProgressState
import ru.melritra.devices.domain.alarmDevice.DataWritingProgress
import ru.melritra.devices.mappers.pcbase.toDataWritingProgress

// Maps PC base write progress to domain progress; errors are passed through unchanged.
class MldFirmwareProgressCollector(
    private val collector: FlowCollector<Response<DataWritingProgress>>,
) : FlowCollector<Response<PcBaseProgressState>> {

    /**
     * Suspends until the wrapped collector's emit returns, so a slow downstream also slows the
     * upstream source.
     */
    override suspend fun emit(value: Response<PcBaseProgressState>) {
        collector.emit(
            when (value) {
                is Response.Success -> {
                    // Only the payload is mapped, and a new Success is built around the mapped
                    // value.
                    Response.Success(value.value.toDataWritingProgress())
                }
                is Response.Error -> value
            }
        )
    }
}
