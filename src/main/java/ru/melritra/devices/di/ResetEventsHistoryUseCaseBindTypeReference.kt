/*
 * Captures ResetEventsHistoryUseCase as a Kodein type reference so its binding can be registered
 * and looked up.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ResetEventsHistoryUseCase

internal class ResetEventsHistoryUseCaseBindTypeReference :
        TypeReference<ResetEventsHistoryUseCase>()
