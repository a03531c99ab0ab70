/*
 * Lists bonding and connecting stages together with their failure outcomes.
 */
package ru.melritra.common.bluetooth.protocol

enum class BluetoothConnectingStatus {
    BONDING, BONDED, CONNECTING, CONNECTED, BONDING_FAIL, CONNECTING_FAIL, FAIL
}
