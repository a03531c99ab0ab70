/*
 * Gives Kodein a runtime type key for ExitProgramModeUseCase by subclassing TypeReference with
 * that argument.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ExitProgramModeUseCase

internal class ExitProgramModeUseCaseBindTypeReference :
        TypeReference<ExitProgramModeUseCase>()
