package ru.melritra.common.bluetooth.protocol

/**
 * Represents the bonding state of a Bluetooth device.
 *
 * This enum indicates whether a device is currently bonding, already bonded,
 * or has no bonding relationship with the current device.
 */
enum class BondStatus {

    /**
     * No bonding relationship exists.
     */
    NONE,

    /**
     * The device is in the process of bonding.
     */
    BONDING,

    /**
     * The device is bonded.
     */
    BONDED
}
