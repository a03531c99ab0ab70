package ru.melritra.common.bluetooth.protocol.ble

import ru.melritra.common.core.utils.crc16
import ru.melritra.common.core.utils.shortToBytes
import ru.melritra.common.core.utils.toBytes

/*
* Получить посылку для записи в BLE характеристику из бинарных данных
* data - бинарные данные выбранной комманды
* requestCode - код комманды
* */
fun buildBleRequest(requestCode: Byte, data: ByteArray): BlePackage.Request {
    val lengthShortRaw = shortToBytes(data.size)

    // CRC считается по длине, коду и данным (без STX)
    val toTransmit = ByteArray(BlePackage.RESPONSE_DATA_POSITION - 3 + data.size)
    lengthShortRaw.copyInto(toTransmit)
    toTransmit[BlePackage.SIZE_LENGTH] = requestCode
    data.copyInto(toTransmit, BlePackage.SIZE_LENGTH + BlePackage.CMD_LENGTH)

    val crc16 = toTransmit.crc16()
    return BlePackage.Request(BlePackage.STX, data.size, requestCode, data, crc16)
}

/*
* Получить посылку для записи в BLE характеристику из бинарных данных
* data - бинарные данные выбранной комманды
* responseCode - код комманды
* errorCode - код ошибки
* */
fun buildBleResponse(responseCode: Byte, errorCode: Short, data: ByteArray): BlePackage.Response {
    val lengthShortRaw = shortToBytes(data.size)

    // CRC считается по длине, коду, коду ошибки и данным (без STX)
    val toTransmit = ByteArray(BlePackage.RESPONSE_DATA_POSITION - 1 + data.size)
    lengthShortRaw.copyInto(toTransmit)
    toTransmit[BlePackage.SIZE_LENGTH] = responseCode
    val errorCodeRaw = errorCode.toBytes()
    errorCodeRaw.copyInto(toTransmit, BlePackage.SIZE_LENGTH + BlePackage.CMD_LENGTH)
    data.copyInto(toTransmit, BlePackage.SIZE_LENGTH + BlePackage.CMD_LENGTH + errorCodeRaw.size)

    val crc16 = toTransmit.crc16()
    return BlePackage.Response(BlePackage.STX, data.size, responseCode, data, crc16, errorCode)
}

/**
 * The stored crc is written as is and is not recomputed, so code or data changed after building
 * leave it stale.
 */
fun BlePackage.Request.pack(): ByteArray {
    // 6 service bytes plus data; 5 data bytes give an 11-byte frame.
    val packageDataSize = BlePackage.REQUEST_SERVICE_FIELDS_LENGTH + this.data.size
    val packageBytes = ByteArray(packageDataSize)
    BlePackage.STX.apply {
        packageBytes[BlePackage.POSITION_STX] = this
    }
    shortToBytes(this.dataLength).apply {
        this.copyInto(packageBytes, BlePackage.POSITION_STX + BlePackage.POSITION_LENGTH)
    }
    packageBytes[BlePackage.POSITION_CMD] = this.code
    this.data.copyInto(packageBytes, BlePackage.REQUEST_DATA_POSITION)

    this.crc.toBytes().apply {
        // The CRC goes after dataLength bytes of data, so dataLength must equal data.size, or the
        // CRC overwrites data or falls outside the array.
        this.copyInto(packageBytes, BlePackage.REQUEST_DATA_POSITION + this@pack.dataLength)
    }
    return packageBytes
}

/**
 * The two-byte little-endian length, in the form that this file calls it.
 */
private fun shortToBytes(value: Int) = value.shortToBytes()
