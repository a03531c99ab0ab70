/*
 * Captures AlarmDeviceInteractionRepository as a type reference; the modem information factory
 * turns its supertype into a lookup token.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

internal class ModemInformationRepositoryTypeReference :
    TypeReference<AlarmDeviceInteractionRepository>()
