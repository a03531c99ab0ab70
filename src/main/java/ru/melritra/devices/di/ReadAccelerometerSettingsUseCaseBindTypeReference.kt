/*
 * Subclassing TypeReference keeps ReadAccelerometerSettingsUseCase visible in the generic
 * supertype, giving Kodein a runtime binding key.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ReadAccelerometerSettingsUseCase

internal class ReadAccelerometerSettingsUseCaseBindTypeReference :
    TypeReference<ReadAccelerometerSettingsUseCase>()
