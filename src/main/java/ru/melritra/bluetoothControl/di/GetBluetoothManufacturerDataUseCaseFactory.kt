/*
 * Supplies the Kodein singleton binding for GetBluetoothManufacturerDataUseCase. Invoked with the
 * binding context, it retrieves the repository and session storage from that container and passes
 * both to the use case.
 */
package ru.melritra.bluetoothControl.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.GetBluetoothManufacturerDataUseCase
import ru.melritra.bluetoothControl.repository.BluetoothDeviceInteractionRepository
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage

internal object GetBluetoothManufacturerDataUseCaseFactory : (NoArgBindingDI<Any>) -> GetBluetoothManufacturerDataUseCase {
    override fun invoke(receiver: NoArgBindingDI<Any>): GetBluetoothManufacturerDataUseCase {
        // If the repository singleton has not been created yet, resolving it here builds it first.
        val repository = receiver.instance<BluetoothDeviceInteractionRepository>()
        val sessionStorage = receiver.instance<PandoraDeviceSessionStorage>()
        return GetBluetoothManufacturerDataUseCase(
            repository = repository,
            sessionStorage = sessionStorage,
        )
    }
}
