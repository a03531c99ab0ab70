/*
 * Builds a ReadDynamicDevicesUseCase by resolving its repository and session storage from the
 * Kodein container. Each type is taken from a TypeReference subclass's superType and converted
 * into a JVM type token. The token is paired with the raw class and resolved with a null tag, so
 * only untagged bindings can satisfy it.
 */
package ru.melritra.devices.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ReadDynamicDevicesUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

/**
 * The cast assumes the binding context also exposes directDI. The repository lookup happens before
 * the session storage lookup.
 */
internal val ReadDynamicDevicesUseCaseFactory = { singleton: NoArgBindingDI<Any> ->
    ReadDynamicDevicesUseCase(
        repository = (singleton as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(ReadDynamicDevicesUseCaseRepositoryToken().superType) as JVMTypeToken<AlarmDeviceInteractionRepository>,
                AlarmDeviceInteractionRepository::class.java
            ), null
        ),
        sessionStorage = (singleton as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(ReadDynamicDevicesUseCaseStorageToken().superType) as JVMTypeToken<PandoraDeviceSessionStorage>,
                PandoraDeviceSessionStorage::class.java
            ), null
        )
    )
}
