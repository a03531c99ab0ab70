/*
 * Captures AlarmDeviceInteractionRepository as a Kodein TypeReference, whose superType yields that
 * type for lookups.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference

import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

internal class AlarmDeviceInteractionRepositoryToken :
    TypeReference<AlarmDeviceInteractionRepository>()
