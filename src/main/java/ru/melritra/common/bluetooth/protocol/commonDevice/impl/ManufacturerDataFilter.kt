/*
 * Forwards to the wrapped collector only values that are BleManufacturerDataResponse.
 */
package ru.melritra.common.bluetooth.protocol.commonDevice.impl

import kotlinx.coroutines.flow.FlowCollector

import ru.melritra.common.bluetooth.protocol.commonDevice.BleManufacturerDataResponse

internal class ManufacturerDataFilter<T>(
    private val unsafeFlow: FlowCollector<BleManufacturerDataResponse>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values of any other type, and null, are dropped without error.
        if (value is BleManufacturerDataResponse) {
            unsafeFlow.emit(value)
        }
    }
}
