/*
 * Reply to the manufacturer-data request, holding the parsed BleManufacturerData together with the
 * error code.
 */
package ru.melritra.common.bluetooth.protocol.commonDevice

import ru.melritra.common.bluetooth.protocol.commonDevice.model.BleManufacturerData

class BleManufacturerDataResponse(
    val manufacturerData: BleManufacturerData,
    errorCode: Int
) : BleCommonResponse(BleCommonResponseCode.BLE_MODEM_MANUFACTURER_DATA, errorCode)
