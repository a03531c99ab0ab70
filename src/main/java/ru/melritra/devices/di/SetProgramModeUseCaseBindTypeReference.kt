/*
 * Gives Kodein a runtime binding key for SetProgramModeUseCase by subclassing TypeReference with
 * it.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SetProgramModeUseCase

internal class SetProgramModeUseCaseBindTypeReference :
        TypeReference<SetProgramModeUseCase>()
