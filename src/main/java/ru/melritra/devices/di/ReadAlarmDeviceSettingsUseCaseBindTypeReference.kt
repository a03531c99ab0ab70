/*
 * Captures ReadAlarmDeviceSettingsUseCase as a Kodein type reference, readable at runtime through
 * the class's generic supertype.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ReadAlarmDeviceSettingsUseCase

internal class ReadAlarmDeviceSettingsUseCaseBindTypeReference :
        TypeReference<ReadAlarmDeviceSettingsUseCase>()
