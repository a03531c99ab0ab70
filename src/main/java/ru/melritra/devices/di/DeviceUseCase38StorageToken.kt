/*
 * Subclassing TypeReference captures PandoraDeviceSessionStorage as a runtime generic type, which
 * superType exposes.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage

internal class DeviceUseCase38StorageToken : TypeReference<PandoraDeviceSessionStorage>()
