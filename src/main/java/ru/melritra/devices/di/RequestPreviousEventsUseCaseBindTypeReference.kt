/*
 * Captures RequestPreviousEventsUseCase through TypeReference, letting Kodein key a binding on the
 * full type at runtime.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.RequestPreviousEventsUseCase

internal class RequestPreviousEventsUseCaseBindTypeReference :
        TypeReference<RequestPreviousEventsUseCase>()
