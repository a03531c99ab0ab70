/*
 * Captures GetCloneBypassStateUseCase as a TypeReference argument so Kodein can key a binding on
 * it.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.GetCloneBypassStateUseCase

internal class GetCloneBypassStateUseCaseBindTypeReference :
    TypeReference<GetCloneBypassStateUseCase>()
