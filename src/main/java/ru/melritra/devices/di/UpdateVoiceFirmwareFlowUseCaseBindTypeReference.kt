/*
 * Records UpdateVoiceFirmwareFlowUseCase as the TypeReference argument, giving Kodein a runtime
 * type key for registering its binding.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.UpdateVoiceFirmwareFlowUseCase

internal class UpdateVoiceFirmwareFlowUseCaseBindTypeReference :
        TypeReference<UpdateVoiceFirmwareFlowUseCase>()
