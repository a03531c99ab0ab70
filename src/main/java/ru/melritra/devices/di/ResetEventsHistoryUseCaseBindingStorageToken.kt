/*
 * Subclassing TypeReference records PandoraDeviceSessionStorage as superType for
 * ResetEventsHistoryUseCaseBinding's Kodein lookup.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage

internal class ResetEventsHistoryUseCaseBindingStorageToken :
    TypeReference<PandoraDeviceSessionStorage>()
