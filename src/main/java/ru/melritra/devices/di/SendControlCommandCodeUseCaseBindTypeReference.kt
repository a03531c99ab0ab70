/*
 * Subclassing TypeReference records SendControlCommandCodeUseCase in the supertype, giving Kodein
 * a runtime key for its binding.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SendControlCommandCodeUseCase

internal class SendControlCommandCodeUseCaseBindTypeReference :
    TypeReference<SendControlCommandCodeUseCase>()
