/*
 * Records GetEventsHistoryFlowUseCase as the TypeReference argument, which Kodein reads from the
 * supertype to key its binding.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.GetEventsHistoryFlowUseCase

internal class GetEventsHistoryFlowUseCaseBindTypeReference :
        TypeReference<GetEventsHistoryFlowUseCase>()
