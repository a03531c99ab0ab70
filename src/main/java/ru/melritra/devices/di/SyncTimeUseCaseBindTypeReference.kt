/*
 * Captures SyncTimeUseCase as a TypeReference argument so Kodein can key a binding.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SyncTimeUseCase

internal class SyncTimeUseCaseBindTypeReference :
        TypeReference<SyncTimeUseCase>()
