/*
 * Builds a DeleteDynamicDeviceUseCase inside a Kodein binding by pulling its two dependencies from
 * the container. Each dependency's type comes from a TypeReference subclass, whose superType is
 * turned into a JVM type token, paired with its raw class and looked up untagged.
 */
package ru.melritra.devices.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.DeleteDynamicDeviceUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

/**
 * The cast is unchecked because typeToken yields a wildcard token; it holds because each reference
 * subclass fixes exactly that type. The repository is passed first and the storage second,
 * matching the constructor order.
 */
@Suppress("UNCHECKED_CAST")
internal val DeleteDynamicDeviceUseCaseBinding: NoArgBindingDI<Any>.() -> DeleteDynamicDeviceUseCase =
    {
        DeleteDynamicDeviceUseCase(
            directDI.Instance(GenericJVMTypeTokenDelegate(
                typeToken(DeleteDynamicDeviceRepositoryToken().superType) as JVMTypeToken<AlarmDeviceInteractionRepository>,
                AlarmDeviceInteractionRepository::class.java), null),
            directDI.Instance(GenericJVMTypeTokenDelegate(
                typeToken(DeleteDynamicDeviceStorageToken().superType) as JVMTypeToken<PandoraDeviceSessionStorage>,
                PandoraDeviceSessionStorage::class.java), null),
        )
    }
