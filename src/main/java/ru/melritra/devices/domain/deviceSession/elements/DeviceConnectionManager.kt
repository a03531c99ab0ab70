/*
 * Declares the session element that connects and disconnects the device, exposes the connection
 * state as a StateFlow and switches a boost mode on or off. The companion Key fetches it from a
 * session.
 */
package ru.melritra.devices.domain.deviceSession.elements

import kotlinx.coroutines.flow.StateFlow

import ru.melritra.devices.domain.alarmDevice.connection.ConnectionState
import ru.melritra.devices.domain.deviceSession.SessionElement
import ru.melritra.devices.domain.deviceSession.SessionKey

/**
 * Менеджер подключения.
 * */
interface DeviceConnectionManager : SessionElement {

    suspend fun connect()

    suspend fun disconnect()

    /**
     * Состояние подключения
     * */
    val connectionState: StateFlow<ConnectionState>

    fun setBoostMode(enabled: Boolean)

    /**
     * Ключ подключения
     * */
    companion object Key : SessionKey<DeviceConnectionManager>
}
