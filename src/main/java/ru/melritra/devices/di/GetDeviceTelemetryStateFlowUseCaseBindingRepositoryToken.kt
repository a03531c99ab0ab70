/*
 * Subclassing TypeReference records AlarmDeviceInteractionRepository as superType for
 * GetDeviceTelemetryStateFlowUseCaseBinding's Kodein lookup.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

internal class GetDeviceTelemetryStateFlowUseCaseBindingRepositoryToken :
    TypeReference<AlarmDeviceInteractionRepository>()
