/*
 * Captures the type of PandoraDeviceSessionStorage as a Kodein type reference.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.melritra.bluetoothControl.di

import org.kodein.type.TypeReference

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage

/**
 * The factories call superType on a new instance to build the storage lookup token.
 */
class PandoraDeviceSessionStorageTypeRef :
    TypeReference<PandoraDeviceSessionStorage>()
