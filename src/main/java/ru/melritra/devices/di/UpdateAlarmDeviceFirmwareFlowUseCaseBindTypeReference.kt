/*
 * Subclassing TypeReference keeps UpdateAlarmDeviceFirmwareFlowUseCase readable in the generic
 * supertype, so Kodein can bind and resolve it at runtime.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.UpdateAlarmDeviceFirmwareFlowUseCase

internal class UpdateAlarmDeviceFirmwareFlowUseCaseBindTypeReference :
    TypeReference<UpdateAlarmDeviceFirmwareFlowUseCase>()
