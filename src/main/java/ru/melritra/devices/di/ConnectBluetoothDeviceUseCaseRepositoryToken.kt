/*
 * Captures AlarmDeviceInteractionRepository as a TypeReference so the Bluetooth-connect factory
 * can key its repository lookup.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference

import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

internal class ConnectBluetoothDeviceUseCaseRepositoryToken :
    TypeReference<AlarmDeviceInteractionRepository>()
