/*
 * Collects a connection-state response flow through its JSON collector into this collector,
 * suspending until the source completes or throws.
 */
package ru.melritra.devices.channels.alarmDevice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.alarmDevice.connection.ConnectionState

suspend fun FlowCollector<Response<String>>.emitJson2(flow: Flow<Response<ConnectionState>>) = flow
    .collect(AlarmDeviceFlowableChannelHandlerMethodCallExecuteJson2Collector(this))
