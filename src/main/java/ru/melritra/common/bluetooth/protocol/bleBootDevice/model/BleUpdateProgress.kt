/*
 * Pairs a current count with a total count, with no range checks on either.
 */
package ru.melritra.common.bluetooth.protocol.bleBootDevice.model

data class BleUpdateProgress(
    val current: Int,
    val total: Int
)
