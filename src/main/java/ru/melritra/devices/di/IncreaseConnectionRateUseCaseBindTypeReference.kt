/*
 * Captures IncreaseConnectionRateUseCase through the TypeReference generic argument so Kodein can
 * bind and resolve it.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.IncreaseConnectionRateUseCase

internal class IncreaseConnectionRateUseCaseBindTypeReference :
        TypeReference<IncreaseConnectionRateUseCase>()
