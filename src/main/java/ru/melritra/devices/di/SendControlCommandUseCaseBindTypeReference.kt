/*
 * Captures SendControlCommandUseCase through the TypeReference generic argument so Kodein can bind
 * and resolve it by type.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SendControlCommandUseCase

internal class SendControlCommandUseCaseBindTypeReference :
        TypeReference<SendControlCommandUseCase>()
