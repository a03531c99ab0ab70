/*
 * Creates GetBluetoothOperationModeUseCase for its Kodein singleton binding in the same way as the
 * manufacturer-data factory, taking both dependencies from the container passed in as the
 * receiver.
 */
package ru.melritra.bluetoothControl.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.GetBluetoothOperationModeUseCase
import ru.melritra.bluetoothControl.repository.BluetoothDeviceInteractionRepository
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage

internal object GetBluetoothOperationModeUseCaseFactory : (NoArgBindingDI<Any>) -> GetBluetoothOperationModeUseCase {
    override fun invoke(receiver: NoArgBindingDI<Any>): GetBluetoothOperationModeUseCase {
        // When both use cases come from one container, this is the same repository singleton the
        // manufacturer-data use case receives.
        val repository = receiver.instance<BluetoothDeviceInteractionRepository>()
        val sessionStorage = receiver.instance<PandoraDeviceSessionStorage>()
        return GetBluetoothOperationModeUseCase(
            repository = repository,
            sessionStorage = sessionStorage,
        )
    }
}
