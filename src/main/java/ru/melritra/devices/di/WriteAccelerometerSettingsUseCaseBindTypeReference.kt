/*
 * Captures WriteAccelerometerSettingsUseCase through TypeReference so Kodein can key a binding on
 * the full type at runtime.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.WriteAccelerometerSettingsUseCase

internal class WriteAccelerometerSettingsUseCaseBindTypeReference :
    TypeReference<WriteAccelerometerSettingsUseCase>()
