/*
 * Builds a SendControlCommandCodeUseCase from an AlarmDeviceInteractionRepository and a
 * PandoraDeviceSessionStorage resolved from Kodein. Each type comes from its own TypeReference
 * subclass, whose superType becomes a JVM type token. Wrapped with the raw class, that token is
 * looked up with a null tag, so tagged bindings are ignored.
 */
package ru.melritra.devices.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SendControlCommandCodeUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

/**
 * Relies on the binding context being castable to DirectDIAware. A missing binding for either
 * dependency makes the lookup throw.
 */
internal val SendControlCommandCodeUseCaseFactory = { singleton: NoArgBindingDI<Any> ->
    SendControlCommandCodeUseCase(
        repository = (singleton as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(SendControlCommandCodeUseCaseRepositoryToken().superType) as JVMTypeToken<AlarmDeviceInteractionRepository>,
                AlarmDeviceInteractionRepository::class.java
            ), null
        ),
        sessionStorage = (singleton as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(SendControlCommandCodeUseCaseStorageToken().superType) as JVMTypeToken<PandoraDeviceSessionStorage>,
                PandoraDeviceSessionStorage::class.java
            ), null
        )
    )
}
