/*
 * Captures PandoraDeviceSessionStorage as a TypeReference so the Bluetooth-connect factory can key
 * its storage lookup.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage

internal class ConnectBluetoothDeviceUseCaseStorageToken :
    TypeReference<PandoraDeviceSessionStorage>()
