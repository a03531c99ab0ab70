package ru.melritra.devices.domain.deviceSession

import ru.melritra.devices.domain.appDevice.ConnectionType

/**
 * Session for one device: elements are added, then fetched back by their typed key through get.
 */
interface PandoraDeviceSession {
    val deviceId: String
    val connectionType: ConnectionType

    /**
     * Добавить элемент в сессию
     * */
    fun addElement(element: SessionElement)

    /**
     * Инициализировать сессию.
     * */
    suspend fun openSession()

    /**
     * Получить объект из сессии
     * */
    operator fun <E: SessionElement> get(key: SessionKey<E>): E

    /**
     * Завершить сессию.
     * */
    suspend fun closeSession()
}
