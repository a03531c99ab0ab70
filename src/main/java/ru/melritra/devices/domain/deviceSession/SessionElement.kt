package ru.melritra.devices.domain.deviceSession

/**
 * Элемент сессии.
 * */
interface SessionElement {
    /**
     * Ключ объекта сессии.
     * */
    val key: SessionKey<*>

    /**
     * Завершить работу элемента сессии.
     * */
    suspend fun close()
}
