/*
 * Builds a SendControlCommandUseCase by resolving its repository and session storage from the
 * Kodein container. Each type comes from a TypeReference subclass whose superType is turned into a
 * JVM type token. The token is paired with the raw class and looked up with a null tag, matching
 * only untagged bindings.
 */
package ru.melritra.devices.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SendControlCommandUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

/**
 * The cast assumes the binding context also exposes directDI. Arguments are evaluated top to
 * bottom, so the repository is resolved first.
 */
internal val SendControlCommandUseCaseFactory = { singleton: NoArgBindingDI<Any> ->
    SendControlCommandUseCase(
        repository = (singleton as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(SendControlCommandUseCaseRepositoryToken().superType) as JVMTypeToken<AlarmDeviceInteractionRepository>,
                AlarmDeviceInteractionRepository::class.java
            ), null
        ),
        sessionStorage = (singleton as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(SendControlCommandUseCaseStorageToken().superType) as JVMTypeToken<PandoraDeviceSessionStorage>,
                PandoraDeviceSessionStorage::class.java
            ), null
        )
    )
}
