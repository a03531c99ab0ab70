/*
 * Holds ResetAlarmDeviceSettingsUseCase as the TypeReference argument, which Kodein reads back
 * from the supertype to key a binding.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ResetAlarmDeviceSettingsUseCase

internal class ResetAlarmDeviceSettingsUseCaseBindTypeReference :
    TypeReference<ResetAlarmDeviceSettingsUseCase>()
