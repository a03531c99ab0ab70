/*
 * Maps each upstream response to a string response, encoding a success payload as
 * FirmwareUpdateState with the shared JSON format before forwarding it downstream.
 */
package ru.melritra.devices.channels.alarmDevice

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateState

// Encodes successful values as JSON strings; errors are passed through unchanged.
class MethodCallExecuteJson13Collector<T>(
    private val unsafeFlow: FlowCollector<Response<String>>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A value that is not a Response throws ClassCastException. MethodCallExecuteJson13
        // supplies Response<*> items, so the cast passes there.
        val tUnwrapped = when (val response = value as Response<*>) {
            is Response.Success -> {
                // Because generics are erased, this cast checks nothing at runtime. encodeToString
                // picks the FirmwareUpdateState serializer from the declared type.
                @Suppress("UNCHECKED_CAST")
                response as Response.Success<FirmwareUpdateState>
                val result = response.value
                Response.Success(JsonProvider.format.encodeToString(result))
            }
            is Response.Error -> response
        }
        // Items are forwarded one at a time in upstream order, and an encoding failure propagates
        // out of emit instead of being turned into an error response.
        unsafeFlow.emit(tUnwrapped)
    }
}
