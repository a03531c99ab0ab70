/*
 * Subclassing TypeReference keeps ConnectBluetoothDeviceUseCase readable at runtime through the
 * generic supertype, so Kodein can bind it.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ConnectBluetoothDeviceUseCase

internal class ConnectBluetoothDeviceUseCaseBindTypeReference :
    TypeReference<ConnectBluetoothDeviceUseCase>()
