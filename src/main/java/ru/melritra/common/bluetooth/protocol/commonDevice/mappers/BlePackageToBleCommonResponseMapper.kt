package ru.melritra.common.bluetooth.protocol.commonDevice.mappers

import kotlinx.datetime.LocalDateTime
import ru.melritra.common.bluetooth.protocol.AlarmDeviceTime
import ru.melritra.common.bluetooth.protocol.ble.BlePackage
import ru.melritra.common.bluetooth.protocol.commonDevice.BleCommonResponse
import ru.melritra.common.bluetooth.protocol.commonDevice.BleCommonResponseCode
import ru.melritra.common.bluetooth.protocol.commonDevice.BleManufacturerDataResponse
import ru.melritra.common.bluetooth.protocol.commonDevice.BleOperationModeResponse
import ru.melritra.common.bluetooth.protocol.commonDevice.SetBootModeResponse
import ru.melritra.common.bluetooth.protocol.commonDevice.UnknownBleCommonResponse
import ru.melritra.common.bluetooth.protocol.commonDevice.model.BleManufacturerData
import ru.melritra.common.bluetooth.protocol.commonDevice.model.BleOperationMode
import ru.melritra.common.core.utils.getIntAt

class BlePackageToBleCommonResponseMapper {
    /**
     * The response code picks the kind. A failed manufacturer data read keeps its raw bytes, and a
     * failed mode read gives ERROR.
     */
    fun map(blePackage: BlePackage.Response): BleCommonResponse {
        val errorCode = blePackage.errorCode.toInt()
        val data = blePackage.data
        return when (BleCommonResponseCode.getResponseCommand(blePackage.code)) {
            BleCommonResponseCode.BLE_MODEM_OPERATION_MODE -> BleOperationModeResponse(
                if (errorCode != 0 || data.isEmpty()) BleOperationMode.ERROR else BleOperationMode.fromByte(data[0]),
                errorCode
            )
            BleCommonResponseCode.SET_BLE_BOOT_MODE -> SetBootModeResponse(errorCode)
            BleCommonResponseCode.BLE_MODEM_MANUFACTURER_DATA ->
                if (errorCode != 0) UnknownBleCommonResponse(data, errorCode)
                else BleManufacturerDataResponse(parseManufacturerData(data), errorCode)
            BleCommonResponseCode.UNKNOWN -> UnknownBleCommonResponse(data, errorCode)
        }
    }

    /**
     * Fields in the order of [BleManufacturerData]: each text is a length byte and that many
     * ASCII bytes, each date 4 bytes of device time (seconds since 2000, low byte first).
     */
    private fun parseManufacturerData(data: ByteArray): BleManufacturerData {
        var position = 0
        fun text(): String {
            val length = data[position].toInt() and 0xFF
            return data.decodeToString(position + 1, position + 1 + length).also { position += 1 + length }
        }
        fun date(): LocalDateTime = AlarmDeviceTime.getLocalDateTime(data.getIntAt(position)).also { position += 4 }
        return BleManufacturerData(text(), text(), text(), date(), text(), text(), date())
    }
}
