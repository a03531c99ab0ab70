/*
 * Presents a wrapped untyped response flow as string responses by collecting it through
 * MethodCallExecuteJson13Collector. The flow is cold and re-collects the wrapped flow on every
 * collect call.
 */
package ru.melritra.devices.channels.alarmDevice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response

class MethodCallExecuteJson13(
    private val unsafeTransform: Flow<Response<*>>
) : Flow<Response<out String>> {

    override suspend fun collect(collector: FlowCollector<Response<out String>>) {
        // FlowCollector's contravariance lets the caller's Response<out String> collector be
        // passed where Response<String> is required.
        unsafeTransform.collect(
            MethodCallExecuteJson13Collector(
                collector
            )
        )
    }
}
