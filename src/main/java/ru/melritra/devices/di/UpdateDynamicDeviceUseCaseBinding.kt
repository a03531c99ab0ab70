/*
 * Builds an UpdateDynamicDeviceUseCase inside a Kodein binding from two untagged container
 * lookups. Each lookup key is derived from a TypeReference subclass: its superType becomes a JVM
 * type token, which is wrapped together with the raw class before directDI resolves it.
 */
package ru.melritra.devices.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.UpdateDynamicDeviceUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

/**
 * The cast is unchecked because typeToken returns a wildcard token; the reference subclass
 * guarantees the real type. The repository is passed first and the storage second, matching the
 * constructor.
 */
@Suppress("UNCHECKED_CAST")
internal val UpdateDynamicDeviceUseCaseBinding: NoArgBindingDI<Any>.() -> UpdateDynamicDeviceUseCase =
    {
        UpdateDynamicDeviceUseCase(
            directDI.Instance(GenericJVMTypeTokenDelegate(
                typeToken(UpdateDynamicDeviceRepositoryToken().superType) as JVMTypeToken<AlarmDeviceInteractionRepository>,
                AlarmDeviceInteractionRepository::class.java), null),
            directDI.Instance(GenericJVMTypeTokenDelegate(
                typeToken(UpdateDynamicDeviceStorageToken().superType) as JVMTypeToken<PandoraDeviceSessionStorage>,
                PandoraDeviceSessionStorage::class.java), null),
        )
    }
