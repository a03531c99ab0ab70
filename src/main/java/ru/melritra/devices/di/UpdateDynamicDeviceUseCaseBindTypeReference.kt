/*
 * Captures UpdateDynamicDeviceUseCase as a Kodein type reference, read back at runtime from the
 * class's generic supertype.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.UpdateDynamicDeviceUseCase

internal class UpdateDynamicDeviceUseCaseBindTypeReference :
        TypeReference<UpdateDynamicDeviceUseCase>()
