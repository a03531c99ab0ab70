package ru.melritra.common.bluetooth.protocol

/**
 * Parameters used to customize BLE connection behavior.
 *
 * @property bondingRequired Whether the connection requires bonding before proceeding.
 * @property timeout Connection timeout in milliseconds.
 */
data class BleConnectionParameters(
    val bondingRequired: Boolean = true,
    val timeout: Long = 10_000L
)
