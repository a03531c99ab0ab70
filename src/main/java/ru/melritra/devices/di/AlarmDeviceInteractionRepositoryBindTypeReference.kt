/*
 * Records AlarmDeviceInteractionRepository as the TypeReference type argument, giving Kodein a
 * runtime key for its binding.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

internal class AlarmDeviceInteractionRepositoryBindTypeReference :
    TypeReference<AlarmDeviceInteractionRepository>()
