/*
 * Builds a ReadAccelerometerSettingsUseCase from two container lookups: an
 * AlarmDeviceInteractionRepository and a PandoraDeviceSessionStorage. For each lookup, a dedicated
 * TypeReference's superType is converted by typeToken into a JVM type token. The token is then
 * wrapped with the raw class in a GenericJVMTypeTokenDelegate and passed to directDI.Instance
 * without a tag.
 */
package ru.melritra.devices.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ReadAccelerometerSettingsUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

/**
 * Runs whenever Kodein needs a new instance and relies on the binding context being castable to
 * DirectDIAware. If either dependency has no untagged binding, the lookup throws instead of
 * yielding null.
 */
internal val ReadAccelerometerSettingsUseCaseFactory =
    { singleton: NoArgBindingDI<Any> ->
        ReadAccelerometerSettingsUseCase(
            repository = (singleton as DirectDIAware).directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(ReadAccelerometerSettingsUseCaseRepositoryToken().superType) as JVMTypeToken<AlarmDeviceInteractionRepository>,
                    AlarmDeviceInteractionRepository::class.java
                ), null
            ),
            sessionStorage = (singleton as DirectDIAware).directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(ReadAccelerometerSettingsUseCaseStorageToken().superType) as JVMTypeToken<PandoraDeviceSessionStorage>,
                    PandoraDeviceSessionStorage::class.java
                ), null
            )
        )
    }
