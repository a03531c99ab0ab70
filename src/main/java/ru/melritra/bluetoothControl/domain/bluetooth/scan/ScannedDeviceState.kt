package ru.melritra.bluetoothControl.domain.bluetooth.scan

/**
 * What a scanned device advertises: its boot loader runs (BOOT), it waits to be paired (PAIRING),
 * or it works as usual (BASE).
 */
@kotlinx.serialization.Serializable
enum class ScannedDeviceState {
    BASE, PAIRING, BOOT
}
