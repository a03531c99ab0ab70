/*
 * Records StopRequestingDeviceStateUseCase in the TypeReference generic signature, giving Kodein a
 * runtime key for its binding.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.StopRequestingDeviceStateUseCase

internal class StopRequestingDeviceStateUseCaseBindTypeReference :
    TypeReference<StopRequestingDeviceStateUseCase>()
