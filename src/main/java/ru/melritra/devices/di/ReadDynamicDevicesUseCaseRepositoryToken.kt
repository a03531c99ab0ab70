/*
 * Captures AlarmDeviceInteractionRepository as a TypeReference keying the dynamic-devices
 * factory's repository lookup.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference

import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

internal class ReadDynamicDevicesUseCaseRepositoryToken :
    TypeReference<AlarmDeviceInteractionRepository>()
