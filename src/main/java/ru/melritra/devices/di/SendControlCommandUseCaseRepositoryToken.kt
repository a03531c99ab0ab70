/*
 * Captures AlarmDeviceInteractionRepository as a TypeReference keying the control-command
 * factory's lookup.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference

import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

internal class SendControlCommandUseCaseRepositoryToken :
    TypeReference<AlarmDeviceInteractionRepository>()
