package ru.melritra.devices.domain.deviceSession

/**
 * Хранилище текущей сессии для обмена данными
 * */
interface PandoraDeviceSessionStorage {
    /**
     * Текущая сессия
     * */
    val currentSession: PandoraDeviceSession?

    /**
     * Выбрать текущую сессию
     * */
    suspend fun setCurrentSession(session: PandoraDeviceSession?)

    /**
     * Очистить текущую сессию
     * */
    suspend fun clearSession()
}
