package ru.melritra.bluetoothControl.domain.bluetooth

/**
 * Constants serialize by name, so renaming one changes the encoded data.
 */
@kotlinx.serialization.Serializable
enum class ConnectingStatus {
  BONDING, BONDED, CONNECTING, CONNECTED, //состояния в которых можно продолжать присоединение к устройству
  BONDING_FAIL, CONNECTING_FAIL, FAIL //остановка присоединения к устройству из-за ошибки
}
