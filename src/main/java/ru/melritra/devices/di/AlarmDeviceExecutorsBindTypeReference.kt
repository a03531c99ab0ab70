/*
 * Captures AlarmDeviceExecutors as a Kodein type reference used to key a binding.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.domain.executors.AlarmDeviceExecutors

internal class AlarmDeviceExecutorsBindTypeReference :
    TypeReference<AlarmDeviceExecutors>()
