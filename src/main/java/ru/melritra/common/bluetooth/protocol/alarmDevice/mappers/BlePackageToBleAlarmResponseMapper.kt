/*
 * Decodes a BLE response package into a typed alarm response by choosing a mapper from the
 * package's response code byte. RESPONSE_FROM_CPU is the only code with its own mapper; every
 * other code, including bytes that match no enum entry, goes to the default mapper, which keeps
 * the payload raw.
 */
package ru.melritra.common.bluetooth.protocol.alarmDevice.mappers

import ru.melritra.common.bluetooth.protocol.alarmDevice.BleAlarmResponse
import ru.melritra.common.bluetooth.protocol.alarmDevice.BleAlarmResponseCode
import ru.melritra.common.bluetooth.protocol.alarmDevice.mappers.responseMappers.BleAlarmResponseFromCpuMapper
import ru.melritra.common.bluetooth.protocol.alarmDevice.mappers.responseMappers.DefaultBleAlarmResponseMapper
import ru.melritra.common.bluetooth.protocol.ble.BlePackage

class BlePackageToBleAlarmResponseMapper {
    private val mappers: Map<BleAlarmResponseCode, BleAlarmResponseMapper> = mapOf(
        BleAlarmResponseCode.RESPONSE_FROM_CPU to BleAlarmResponseFromCpuMapper()
    )
    private val defaultMapper = DefaultBleAlarmResponseMapper()

    fun map(blePackage: BlePackage.Response): BleAlarmResponse{
        val mapper = getMapper(blePackage.code)
        return mapper.map(blePackage.data, blePackage.errorCode)
    }

    private fun getMapper(responseCode: Byte): BleAlarmResponseMapper{
        // An unmatched byte becomes UNKNOWN, which is not a key either, so 0x87 and an unlisted
        // byte such as 0x42 both fall through to the default mapper.
        return mappers[BleAlarmResponseCode.getResponseCommand(responseCode)] ?: defaultMapper
    }
}

/** map for the package's two-byte error code, widened to the Int that the mappers take. */
private fun BleAlarmResponseMapper.map(data: ByteArray, errorCode: Short) = map(data, errorCode.toInt())
