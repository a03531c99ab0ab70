/*
 * Subclassing TypeReference records AlarmDeviceInteractionRepository as superType for
 * GetEventsHistoryFlowUseCaseBinding's Kodein lookup.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

internal class GetEventsHistoryFlowUseCaseBindingRepositoryToken :
    TypeReference<AlarmDeviceInteractionRepository>()
