/*
 * Builds a ConnectBluetoothDeviceUseCase by resolving its repository and session storage from the
 * Kodein container. Each type comes from a TypeReference subclass whose superType becomes a JVM
 * type token. That token is paired with the raw class and looked up with a null tag, so only
 * untagged bindings match.
 */
package ru.melritra.devices.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ConnectBluetoothDeviceUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

/**
 * The cast assumes the binding context also exposes directDI. Arguments are evaluated in written
 * order, so the repository is resolved before the session storage.
 */
internal val ConnectBluetoothDeviceUseCaseFactory = { singleton: NoArgBindingDI<Any> ->
    ConnectBluetoothDeviceUseCase(
        repository = (singleton as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(ConnectBluetoothDeviceUseCaseRepositoryToken().superType) as JVMTypeToken<AlarmDeviceInteractionRepository>,
                AlarmDeviceInteractionRepository::class.java
            ), null
        ),
        sessionStorage = (singleton as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(ConnectBluetoothDeviceUseCaseStorageToken().superType) as JVMTypeToken<PandoraDeviceSessionStorage>,
                PandoraDeviceSessionStorage::class.java
            ), null
        )
    )
}
