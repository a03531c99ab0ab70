package ru.melritra.common.bluetooth.protocol

/**
 * Represents the various states of a BLE peripheral connection lifecycle.
 *
 * Typical state progression:
 * ```
 * DISCONNECTED → CONNECTING → CONNECTED → READY
 * ```
 */
enum class BlePeripheralConnectionState {

    /**
     * The peripheral is not connected.
     */
    DISCONNECTED,

    /**
     * The connection process is in progress.
     */
    CONNECTING,

    /**
     * The peripheral is connected.
     */
    CONNECTED,

    /**
     * The peripheral is ready for communication.
     */
    READY,

    /**
     * The connection state is unknown or could not be determined.
     */
    UNKNOWN
}
