package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.DisconnectBluetoothDeviceUseCase

/**
 * Subclassing keeps DisconnectBluetoothDeviceUseCase in the generic superclass, read back as
 * superType.
 */
class DisconnectBluetoothDeviceUseCaseBindTypeReference :
    TypeReference<DisconnectBluetoothDeviceUseCase>()
