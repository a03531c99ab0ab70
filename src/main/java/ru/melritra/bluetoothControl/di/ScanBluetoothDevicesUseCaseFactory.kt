package ru.melritra.bluetoothControl.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.melritra.bluetoothControl.interactors.bluetoothConnector.usecases.ScanBluetoothDevicesUseCase
import ru.melritra.bluetoothControl.repository.BluetoothConnectionRepository

/** Фабрика для формирования DI экземпляров для [ScanBluetoothDevicesUseCase]. */
@Suppress("FunctionName", "UNCHECKED_CAST")
internal val ScanBluetoothDevicesUseCaseFactory: (NoArgBindingDI<*>) -> ScanBluetoothDevicesUseCase = {
    val token = typeToken(ScanUseCaseRepositoryTypeRef().superType) as JVMTypeToken<BluetoothConnectionRepository>
    ScanBluetoothDevicesUseCase(
        (it as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(token, BluetoothConnectionRepository::class.java),
            null,
        ),
    )
}
