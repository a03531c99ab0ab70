/*
 * Narrows an untyped flow to manufacturer-data responses by collecting the source through
 * ManufacturerDataFilter, which passes on only matching values.
 */
package ru.melritra.common.bluetooth.protocol.commonDevice.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.melritra.common.bluetooth.protocol.commonDevice.BleManufacturerDataResponse

class ManufacturerDataTransform(
    private val unsafeTransform: Flow<Any?>,
) : Flow<BleManufacturerDataResponse> {
    override suspend fun collect(collector: FlowCollector<BleManufacturerDataResponse>) {
        // Each call to collect collects the source again.
        unsafeTransform.collect(ManufacturerDataFilter(collector))
    }
}
