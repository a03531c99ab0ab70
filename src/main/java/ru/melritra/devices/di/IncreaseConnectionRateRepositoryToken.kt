/*
 * Subclassing TypeReference captures AlarmDeviceInteractionRepository as a runtime generic type,
 * which superType exposes.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference

import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

internal class IncreaseConnectionRateRepositoryToken :
    TypeReference<AlarmDeviceInteractionRepository>()
