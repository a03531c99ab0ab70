/*
 * Captures ExitAlarmDeviceBootModeUseCase through TypeReference so Kodein can register and look up
 * a binding for it.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ExitAlarmDeviceBootModeUseCase

internal class ExitAlarmDeviceBootModeUseCaseBindTypeReference :
        TypeReference<ExitAlarmDeviceBootModeUseCase>()
