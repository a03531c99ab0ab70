/*
 * Reads vendor fields from a BLE advertisement's manufacturer data. After two leading bytes are
 * skipped, parseManufacture splits the rest into fields keyed by header nibble. checkManufacture
 * requires both the device-type field (key 0) and the state field (key 1). getPandoraManufacture
 * turns the first byte of each field into a ScanManufacture.
 */
package ru.melritra.common.bluetooth.scan

import ru.melritra.common.bluetooth.core.AdvertisementData
import ru.melritra.common.bluetooth.protocol.BluetoothDeviceType
import ru.melritra.common.core.utils.isBitSet
import ru.melritra.common.core.utils.shr

private const val MANUFACTURE_ID = 0xFFFF

/**
 * Bit positions within the first byte of the state field.
 */
private const val MANUFACTURE_DATA_FLAGS_MODE_STATE_POSITION = 0
private const val MANUFACTURE_DATA_FLAGS_PAIRING_POSITION = 1
private const val MANUFACTURE_DATA_FLAGS_REMOTE_CONTEXT_POSITION = 2


/**
 * Field keys, compared against a header byte's low nibble.
 */
private const val MANUFACTURE_DATA_DEVICE_STATE_TYPE: Int = 0x01
private const val MANUFACTURE_DATA_DEVICE_TYPE_TYPE: Int = 0x00

fun AdvertisementData.isValidPandoraDevice(): Boolean {
    return when {
        manufacturerData != null -> manufacturerData!!.let {
            // With fewer than two bytes the slice is empty, so the result is false.
            checkManufacture(it.sliceArray(2 until it.size))
        }
        else -> false
    }
}

fun AdvertisementData.getPandoraManufacture(): ScanManufacture {
    return when {
        manufacturerData != null -> manufacturerData!!.let {
            val manufacture = parseManufacture(it.sliceArray(2 until it.size))
            // A missing type field, or a byte that fromByte cannot map, yields UNKNOWN.
            val deviceType = manufacture[MANUFACTURE_DATA_DEVICE_TYPE_TYPE]?.get(0)
            val deviceState = manufacture[MANUFACTURE_DATA_DEVICE_STATE_TYPE]?.get(0)
            ScanManufacture(
                deviceType = deviceType?.let { BluetoothDeviceType.fromByte(it) ?: BluetoothDeviceType.UNKNOWN } ?: BluetoothDeviceType.UNKNOWN,
                isBootMode = deviceState != null && !deviceState.isBitSet(MANUFACTURE_DATA_FLAGS_MODE_STATE_POSITION),
                isPairingMode = deviceState != null && !deviceState.isBitSet(MANUFACTURE_DATA_FLAGS_PAIRING_POSITION),
                hasContext = deviceState != null  && deviceState.isBitSet(MANUFACTURE_DATA_FLAGS_REMOTE_CONTEXT_POSITION),
            )
        }
        else -> throw Exception("No manufacture data")
    }
}

/**
 * The same, for the callers that pass [advertisementData] as an argument.
 */
@JvmName("getPandoraManufactureOf")
fun getPandoraManufacture(advertisementData: AdvertisementData) = advertisementData.getPandoraManufacture()

fun checkManufacture(manufacturerData: ByteArray): Boolean {
    val manufacture = parseManufacture(manufacturerData)
    // Only presence is checked; field contents and lengths are not.
    return manufacture[MANUFACTURE_DATA_DEVICE_TYPE_TYPE] != null
            && manufacture[MANUFACTURE_DATA_DEVICE_STATE_TYPE] != null
}

// Each field starts with a header byte: high nibble is the data length, low nibble is the field key
fun parseManufacture(manufacturerData: ByteArray): Map<Int, ByteArray> {
    val parts = mutableMapOf<Int, ByteArray>()

    var idx = 0
    // Example: bytes 0x21 0xAA 0xBB give length 2 and key 1, so field 1 holds AA BB and idx
    // reaches 3.
    while ( idx < manufacturerData.size) {
        val byte = manufacturerData[idx]
        val length = byte shr  4
        val key = (byte.toInt() and 0x0F)

        // A field may exactly fill the remaining bytes; a longer one, a zero byte or zero length
        // ends parsing, and the fields read so far are kept.
        if (byte == 0.toByte() || length == 0.toByte() || length >= manufacturerData.size - idx) break

        // Steps past the header byte. A repeated key overwrites the earlier field.
        idx++
        parts[key] = manufacturerData.sliceArray(idx until idx + length)
        idx += length
    }

    return parts
}
