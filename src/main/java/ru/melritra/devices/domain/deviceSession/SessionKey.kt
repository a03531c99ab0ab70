package ru.melritra.devices.domain.deviceSession

/**
 * Ключ сессии. Для использования со [PandoraDeviceSession.get]
 * */
interface SessionKey<E: SessionElement>
