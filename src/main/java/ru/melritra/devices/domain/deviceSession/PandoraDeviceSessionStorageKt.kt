/*
 * Exposes a constructor-like function that returns a new PandoraDeviceSessionStorageImpl typed as
 * the storage interface.
 */
@file:JvmName("PandoraDeviceSessionStorageKt")

package ru.melritra.devices.domain.deviceSession

import ru.melritra.devices.domain.deviceSession.impl.PandoraDeviceSessionStorageImpl

fun PandoraDeviceSessionStorage(): PandoraDeviceSessionStorage {
    return PandoraDeviceSessionStorageImpl()
}
