/*
 * Builds a RequestPreviousEventsUseCase inside a Kodein binding by resolving its repository and
 * session storage. Every key comes from a TypeReference subclass whose superType is turned into a
 * JVM type token, paired with the raw class and looked up with a null tag.
 */
package ru.melritra.devices.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.RequestPreviousEventsUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

/**
 * The unchecked cast restores the concrete generic type that typeToken drops to a wildcard.
 * Arguments go repository first, then storage, so swapping them would break the constructor call.
 */
@Suppress("UNCHECKED_CAST")
internal val RequestPreviousEventsUseCaseBinding: NoArgBindingDI<Any>.() -> RequestPreviousEventsUseCase =
    {
        RequestPreviousEventsUseCase(
            directDI.Instance(GenericJVMTypeTokenDelegate(
                typeToken(RequestPreviousEventsRepositoryToken().superType) as JVMTypeToken<AlarmDeviceInteractionRepository>,
                AlarmDeviceInteractionRepository::class.java), null),
            directDI.Instance(GenericJVMTypeTokenDelegate(
                typeToken(RequestPreviousEventsStorageToken().superType) as JVMTypeToken<PandoraDeviceSessionStorage>,
                PandoraDeviceSessionStorage::class.java), null),
        )
    }
