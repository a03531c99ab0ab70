/*
 * A cold flow that collects the source again on each collect and turns every Response item into
 * JSON through PointListJsonCollector.
 */
package ru.mimeren.pro.flutter.channels.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response

class PointListJsonFlow(
    private val source: Flow<Any>,
) : Flow<Response<String>> {

    override suspend fun collect(collector: FlowCollector<Response<String>>) {
        source.collect(PointListJsonCollector(collector))
    }
}
