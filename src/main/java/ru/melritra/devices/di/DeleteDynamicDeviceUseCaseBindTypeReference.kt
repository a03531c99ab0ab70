/*
 * Captures DeleteDynamicDeviceUseCase as a Kodein type reference so a binding can be keyed by it.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.DeleteDynamicDeviceUseCase

internal class DeleteDynamicDeviceUseCaseBindTypeReference :
    TypeReference<DeleteDynamicDeviceUseCase>()
