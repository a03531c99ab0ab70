/*
 * A new collection of the origin flow begins on each collect call, and every element is converted
 * and handed on at once, with nothing buffered or cached, so ordering and suspension mirror the
 * upstream.
 */
package ru.melritra.devices.repository.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response
import ru.melritra.common.pcbase.dataWriter.PcBaseProgressState
import ru.melritra.devices.domain.alarmDevice.DataWritingProgress
import ru.melritra.devices.mappers.pcbase.toDataWritingProgress

// Maps PC-base progress responses to domain progress responses; errors pass through.
internal class CheckVoiceCrcProgressFlow(
    private val originFlow: Flow<Response<PcBaseProgressState>>
) : Flow<Response<DataWritingProgress>> {

    override suspend fun collect(collector: FlowCollector<Response<DataWritingProgress>>) {
        originFlow.collect(MappingCollector(collector))
    }

    private class MappingCollector(
        private val collector: FlowCollector<Response<DataWritingProgress>>
    ) : FlowCollector<Response<PcBaseProgressState>> {

        override suspend fun emit(value: Response<PcBaseProgressState>) {
            // Only a Success payload is run through toDataWritingProgress; an Error is forwarded
            // as the identical object, unchanged.
            val response = when (value) {
                is Response.Success -> Response.Success(value.value.toDataWritingProgress())
                is Response.Error -> value
            }
            // Exceptions thrown while mapping or downstream are not caught here.
            collector.emit(response)
        }
    }
}
