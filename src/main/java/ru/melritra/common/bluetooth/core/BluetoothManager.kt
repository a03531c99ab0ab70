package ru.melritra.common.bluetooth.core

/**
 * The service and both port characteristics share every UUID group except the first.
 */
const val VIRTUAL_PORT_SERVICE_UUID = "00000004-cb9e-c5be-2316-6278917f8a2f"
const val PORT_TX_CHARACTERISTIC_UUID = "00004001-cb9e-c5be-2316-6278917f8a2f"
const val PORT_RX_CHARACTERISTIC_UUID = "00004002-cb9e-c5be-2316-6278917f8a2f"
