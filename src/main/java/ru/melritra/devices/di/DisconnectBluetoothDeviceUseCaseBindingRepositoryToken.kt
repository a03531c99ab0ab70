/*
 * Subclassing TypeReference records AlarmDeviceInteractionRepository as superType for
 * DisconnectBluetoothDeviceUseCaseBinding's Kodein lookup.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

internal class DisconnectBluetoothDeviceUseCaseBindingRepositoryToken :
    TypeReference<AlarmDeviceInteractionRepository>()
