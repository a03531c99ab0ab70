/*
 * Produces a GetDeviceConnectionStateFlowUseCase for a Kodein binding. It resolves its single
 * dependency, PandoraDeviceSessionStorage, from the container. The object is the creator function,
 * so no wrapper lambda is needed when binding it.
 */
package ru.melritra.bluetoothControl.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.GetDeviceConnectionStateFlowUseCase
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage

/**
 * Фабрика для GetDeviceConnectionStateFlowUseCase
 */
internal object GetDeviceConnectionStateFlowUseCaseFactory :
    (NoArgBindingDI<Any>) -> GetDeviceConnectionStateFlowUseCase {
    /**
     * Uses the binding context's directDI to resolve the dependency at creation time; nothing else
     * from the context is read.
     */
    override fun invoke(
        singleton: NoArgBindingDI<Any>,
    ): GetDeviceConnectionStateFlowUseCase {
        // The storage is looked up under a null tag with a generic-aware token from
        // PandoraDeviceSessionStorageTypeRef; a missing untagged binding makes the lookup fail.
        return GetDeviceConnectionStateFlowUseCase(
            singleton.directDI.Instance(
                tag = null,
                type = GenericJVMTypeTokenDelegate(
                    typeToken(PandoraDeviceSessionStorageTypeRef().superType)
                        as JVMTypeToken<PandoraDeviceSessionStorage>,
                    PandoraDeviceSessionStorage::class.java,
                ),
            ),
        )
    }
}
