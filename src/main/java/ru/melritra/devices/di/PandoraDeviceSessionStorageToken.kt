/*
 * Captures PandoraDeviceSessionStorage as a Kodein TypeReference, whose superType yields that type
 * for lookups.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage

internal class PandoraDeviceSessionStorageToken :
    TypeReference<PandoraDeviceSessionStorage>()
