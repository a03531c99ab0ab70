package ru.melritra.common.bluetooth.protocol.ble

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

import ru.melritra.common.bluetooth.protocol.BlePeripheralConnectionState
import ru.melritra.common.bluetooth.protocol.BondStatus

interface PandoraBleDevice {
    /*
    * ID устройств
    * */
    val deviceUuid:String

    /*
    * Будем получать комманды/структуры сгенерированные по протоколу устройства
    * */
	val bondStatus: StateFlow<BondStatus>
    val connectionState: StateFlow<BlePeripheralConnectionState>
    /**
     * Incoming frames are split by kind: responses carry an error code and requests do not.
     */
    val responsesFromDevice: SharedFlow<BlePackage.Response>
    val requestsFromDevice: SharedFlow<BlePackage.Request>

    /*
    * Подключение к устройству
    * */
    suspend fun connect()

    /*
    * Переподключение к устройству
    * */
    suspend fun reconnect()

    /*
    * Создание сопряжения с устройством
    * */
    suspend fun createBond() : Boolean

    /*
    * Передай команду в CodeKey
    * */
    suspend fun sendRequest(requestPackage: BlePackage.Request): Boolean

    fun setBoostMode(enabled:Boolean)

    /**
     * With no argument, force is true.
     */
    suspend fun disconnect(force: Boolean = true)

    fun dispose()

    fun disposeAndRelease()
}
