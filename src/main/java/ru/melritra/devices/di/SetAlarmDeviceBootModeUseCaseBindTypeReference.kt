/*
 * Records SetAlarmDeviceBootModeUseCase as the TypeReference argument, giving Kodein a runtime
 * type key for its binding.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SetAlarmDeviceBootModeUseCase

internal class SetAlarmDeviceBootModeUseCaseBindTypeReference :
        TypeReference<SetAlarmDeviceBootModeUseCase>()
