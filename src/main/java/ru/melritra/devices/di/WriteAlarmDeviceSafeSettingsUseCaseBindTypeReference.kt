/*
 * Holds WriteAlarmDeviceSafeSettingsUseCase in the TypeReference generic signature, which Kodein
 * reads from the supertype to register and resolve its binding.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.WriteAlarmDeviceSafeSettingsUseCase

internal class WriteAlarmDeviceSafeSettingsUseCaseBindTypeReference :
        TypeReference<WriteAlarmDeviceSafeSettingsUseCase>()
