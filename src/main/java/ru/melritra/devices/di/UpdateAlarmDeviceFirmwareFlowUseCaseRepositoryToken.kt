/*
 * Captures AlarmDeviceInteractionRepository as a TypeReference keying the firmware-update
 * factory's repository lookup.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference

import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

internal class UpdateAlarmDeviceFirmwareFlowUseCaseRepositoryToken :
    TypeReference<AlarmDeviceInteractionRepository>()
