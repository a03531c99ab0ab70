/*
 * Builds an IncreaseConnectionRateUseCase inside a Kodein binding by resolving its repository and
 * session storage from the container. The superType of each TypeReference subclass becomes a JVM
 * type token, which is wrapped with the raw class and looked up with a null tag, so only untagged
 * bindings match.
 */
package ru.melritra.devices.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.IncreaseConnectionRateUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

/**
 * The unchecked cast narrows the wildcard token from typeToken to the type the reference subclass
 * captured. Arguments go repository first, then storage, matching the constructor order.
 */
@Suppress("UNCHECKED_CAST")
internal val IncreaseConnectionRateUseCaseBinding: NoArgBindingDI<Any>.() ->
IncreaseConnectionRateUseCase =
    {
        IncreaseConnectionRateUseCase(
            directDI.Instance(GenericJVMTypeTokenDelegate(
                typeToken(IncreaseConnectionRateRepositoryToken().superType) as JVMTypeToken<AlarmDeviceInteractionRepository>,
                AlarmDeviceInteractionRepository::class.java), null),
            directDI.Instance(GenericJVMTypeTokenDelegate(
                typeToken(IncreaseConnectionRateStorageToken().superType) as JVMTypeToken<PandoraDeviceSessionStorage>,
                PandoraDeviceSessionStorage::class.java), null),
        )
    }
