package ru.melritra.common.bluetooth.protocol

/**
 * The write-type values equal Android's BluetoothGattCharacteristic write types. A size of 20 fits
 * the default 23-byte ATT MTU.
 */
object BleConstants {

    /**
     * Write type for write without response
     */
    const val WRITE_TYPE_NO_RESPONSE = 1

    /**
     * Write type for default (with) response
     */
    const val WRITE_TYPE_DEFAULT = 2

    /**
     * Default maximum BLE packet size
     */
    const val DEFAULT_MAX_BLE_PACKAGE_SIZE = 20

    const val BLE_OPERATION_TIMEOUT_MS = 5000L

    const val BLE_OPERATION_LONG_TIMEOUT_MS = 6000L

}
