/*
 * Records ReadDynamicDevicesUseCase in the TypeReference generic signature so Kodein can register
 * and resolve its binding.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ReadDynamicDevicesUseCase

internal class ReadDynamicDevicesUseCaseBindTypeReference :
        TypeReference<ReadDynamicDevicesUseCase>()
