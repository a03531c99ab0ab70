/*
 * Captures WriteAlarmDeviceSettingsUseCase as a TypeReference argument, giving Kodein a runtime
 * key for binding and looking it up.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.WriteAlarmDeviceSettingsUseCase

internal class WriteAlarmDeviceSettingsUseCaseBindTypeReference :
        TypeReference<WriteAlarmDeviceSettingsUseCase>()
