package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage

/**
 * Its superType is the storage lookup key used by GetModemInformationUseCaseFactory.
 */
class ModemInformationStorageTypeReference :
    TypeReference<PandoraDeviceSessionStorage>()
