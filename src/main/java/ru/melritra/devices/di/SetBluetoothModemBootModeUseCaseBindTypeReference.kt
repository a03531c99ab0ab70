/*
 * Captures SetBluetoothModemBootModeUseCase as a Kodein type reference, readable at runtime from
 * the generic supertype.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SetBluetoothModemBootModeUseCase

internal class SetBluetoothModemBootModeUseCaseBindTypeReference :
    TypeReference<SetBluetoothModemBootModeUseCase>()
