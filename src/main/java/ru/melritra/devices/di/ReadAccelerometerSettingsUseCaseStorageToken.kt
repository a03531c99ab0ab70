/*
 * Captures PandoraDeviceSessionStorage as a TypeReference keying the accelerometer-settings
 * factory's session storage lookup.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage

internal class ReadAccelerometerSettingsUseCaseStorageToken :
    TypeReference<PandoraDeviceSessionStorage>()
