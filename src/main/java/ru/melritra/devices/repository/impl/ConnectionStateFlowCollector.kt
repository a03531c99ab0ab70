package ru.melritra.devices.repository.impl

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.alarmDevice.connection.ConnectionState

class ConnectionStateFlowCollector<T>(
    private val collector: FlowCollector<Response<ConnectionState>>
) : FlowCollector<T?> {
    // Each upstream value is passed on unchanged, wrapped as a successful response
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T?) {
        // Null also becomes Success(null); the unchecked cast checks nothing, so a wrong type
        // fails only where read.
        collector.emit(Response.Success(
            value
        ) as Response<ConnectionState>)
    }
}
