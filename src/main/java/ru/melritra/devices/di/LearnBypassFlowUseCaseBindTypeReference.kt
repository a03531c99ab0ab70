/*
 * Gives Kodein a runtime type key for LearnBypassFlowUseCase via a TypeReference subclass.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.LearnBypassFlowUseCase

internal class LearnBypassFlowUseCaseBindTypeReference :
        TypeReference<LearnBypassFlowUseCase>()
