/*
 * Creates a connection manager that is bound to the given session coroutine scope.
 */
package ru.melritra.devices.domain.deviceSession.elements

import kotlinx.coroutines.CoroutineScope

/**
 * Фабрика для создание менеджера подключения
 * */
interface DeviceConnectionManagerFactory {

    fun createConnectionManager(sessionScope: CoroutineScope): DeviceConnectionManager
}
