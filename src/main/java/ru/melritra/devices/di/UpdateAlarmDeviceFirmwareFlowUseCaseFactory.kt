/*
 * Builds an UpdateAlarmDeviceFirmwareFlowUseCase from two container lookups: an
 * AlarmDeviceInteractionRepository and a PandoraDeviceSessionStorage. Each lookup reads a
 * dedicated TypeReference's superType and converts it with typeToken into a JVM type token. The
 * token is wrapped with the raw class in a GenericJVMTypeTokenDelegate and resolved through
 * directDI.Instance without a tag.
 */
package ru.melritra.devices.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.UpdateAlarmDeviceFirmwareFlowUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

/**
 * Runs whenever Kodein needs an instance and relies on the binding context being castable to
 * DirectDIAware. If either dependency lacks an untagged binding, the lookup throws.
 */
internal val UpdateAlarmDeviceFirmwareFlowUseCaseFactory = { singleton: NoArgBindingDI<Any> ->
    UpdateAlarmDeviceFirmwareFlowUseCase(
        repository = (singleton as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(UpdateAlarmDeviceFirmwareFlowUseCaseRepositoryToken().superType) as JVMTypeToken<AlarmDeviceInteractionRepository>,
                AlarmDeviceInteractionRepository::class.java
            ), null
        ),
        sessionStorage = (singleton as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(UpdateAlarmDeviceFirmwareFlowUseCaseStorageToken().superType) as JVMTypeToken<PandoraDeviceSessionStorage>,
                PandoraDeviceSessionStorage::class.java
            ), null
        )
    )
}
