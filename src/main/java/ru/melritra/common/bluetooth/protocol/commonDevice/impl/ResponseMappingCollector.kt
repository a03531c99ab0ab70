/*
 * Casts each upstream value to BlePackage.Response, converts it with the device's
 * blePackagesMapper and emits the resulting BleCommonResponse to the wrapped collector.
 */
package ru.melritra.common.bluetooth.protocol.commonDevice.impl

import kotlinx.coroutines.flow.FlowCollector

import ru.melritra.common.bluetooth.protocol.ble.BlePackage
import ru.melritra.common.bluetooth.protocol.commonDevice.BleCommonResponse

class ResponseMappingCollector(
    private val collector: FlowCollector<BleCommonResponse>,
    private val device: PandoraBleCommonDeviceImpl
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The cast throws for null or for any value that is not a BlePackage.Response, which ends
        // the collection, so the source must carry only responses.
        val response = value as BlePackage.Response

        val commonResponse = device.blePackagesMapper.map(response)

        collector.emit(commonResponse)
    }
}
