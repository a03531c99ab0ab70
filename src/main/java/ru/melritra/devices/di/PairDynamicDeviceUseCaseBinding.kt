/*
 * Builds a PairDynamicDeviceUseCase inside a Kodein binding from two container lookups. Each
 * lookup key is taken from a TypeReference subclass: its superType becomes a JVM type token, which
 * is combined with the raw class and resolved without a tag.
 */
package ru.melritra.devices.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.PairDynamicDeviceUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

/**
 * The cast is unchecked because typeToken returns a wildcard token, yet the captured type always
 * matches the target. The repository argument precedes the storage argument, as the constructor
 * expects.
 */
@Suppress("UNCHECKED_CAST")
internal val PairDynamicDeviceUseCaseBinding: NoArgBindingDI<Any>.() -> PairDynamicDeviceUseCase =
    {
        PairDynamicDeviceUseCase(
            directDI.Instance(GenericJVMTypeTokenDelegate(
                typeToken(PairDynamicDeviceRepositoryToken().superType) as JVMTypeToken<AlarmDeviceInteractionRepository>,
                AlarmDeviceInteractionRepository::class.java), null),
            directDI.Instance(GenericJVMTypeTokenDelegate(
                typeToken(PairDynamicDeviceStorageToken().superType) as JVMTypeToken<PandoraDeviceSessionStorage>,
                PandoraDeviceSessionStorage::class.java), null),
        )
    }
