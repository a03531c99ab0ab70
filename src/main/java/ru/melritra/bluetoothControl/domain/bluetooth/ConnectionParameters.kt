package ru.melritra.bluetoothControl.domain.bluetooth

/**
 * Fields absent during decoding take the defaults declared below.
 */
@kotlinx.serialization.Serializable
data class ConnectionParameters(
    val bondingRequired: Boolean = true, //требуется ли спаривание
    val timeout: Long = 10000 //таймаут для процесса соединения
)
