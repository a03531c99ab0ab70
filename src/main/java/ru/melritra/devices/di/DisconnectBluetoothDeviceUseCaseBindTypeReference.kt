/*
 * Holds DisconnectBluetoothDeviceUseCase in the TypeReference generic signature, letting Kodein
 * resolve it as a binding type at runtime.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.DisconnectBluetoothDeviceUseCase

internal class DisconnectBluetoothDeviceUseCaseBindTypeReference :
    TypeReference<DisconnectBluetoothDeviceUseCase>()
