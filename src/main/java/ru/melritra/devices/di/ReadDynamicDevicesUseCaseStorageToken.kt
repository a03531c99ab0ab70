/*
 * Captures PandoraDeviceSessionStorage as a TypeReference keying the dynamic-devices factory's
 * storage lookup.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage

internal class ReadDynamicDevicesUseCaseStorageToken :
    TypeReference<PandoraDeviceSessionStorage>()
