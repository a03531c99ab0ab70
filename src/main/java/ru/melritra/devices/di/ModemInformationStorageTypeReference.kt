/*
 * Captures PandoraDeviceSessionStorage as a type reference; the modem information factory derives
 * its storage lookup token from it.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage

internal class ModemInformationStorageTypeReference :
    TypeReference<PandoraDeviceSessionStorage>()
