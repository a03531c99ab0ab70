/*
 * Wraps a device event flow as a flow of JSON-string responses; each collect call collects the
 * inner flow again through a new Json2 collector.
 */
package ru.mimeren.pro.flutter.channels.bluetooth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response
import ru.mimeren.pro.domain.entity.events.DeviceEvent

class MethodCallExecuteJson2Flow(private val inner: Flow<Response<DeviceEvent>>) :
    Flow<Response<String>> {
    override suspend fun collect(collector: FlowCollector<Response<String>>) {
        inner.collect(MethodCallExecuteJson2Collector(collector))
    }
}
