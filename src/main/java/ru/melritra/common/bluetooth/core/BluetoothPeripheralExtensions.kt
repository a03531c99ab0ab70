package ru.melritra.common.bluetooth.core

import ru.melritra.common.bluetooth.scan.ScanManufacture

/**
 * Checks if bonding is required for this device
 * Devices in boot mode don't need bonding
 */
fun ScanManufacture.isBondingRequired(): Boolean {
    return !isBootMode
}

/**
 * Checks if bonding is allowed for this device
 * Returns true only for devices that are in pairing mode and have no context
 */
fun ScanManufacture.canStartBonding(): Boolean {
    // A device already holding a context cannot start bonding, even in pairing mode.
    return isPairingMode && !hasContext
}
