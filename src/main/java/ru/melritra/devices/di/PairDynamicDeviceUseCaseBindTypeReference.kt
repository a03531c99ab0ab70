/*
 * Records PairDynamicDeviceUseCase as the TypeReference argument so Kodein can key a binding by
 * it.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.PairDynamicDeviceUseCase

internal class PairDynamicDeviceUseCaseBindTypeReference :
        TypeReference<PairDynamicDeviceUseCase>()
