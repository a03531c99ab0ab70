package ru.melritra.bluetoothControl.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.melritra.bluetoothControl.interactors.bluetoothConnector.usecases.StopBluetoothScanUseCase
import ru.melritra.bluetoothControl.repository.BluetoothConnectionRepository

/** Фабрика для формирования DI экземпляров для [StopBluetoothScanUseCase]. */
@Suppress("FunctionName", "UNCHECKED_CAST")
internal val StopBluetoothScanUseCaseFactory: (NoArgBindingDI<*>) -> StopBluetoothScanUseCase = {
    val token = typeToken(StopUseCaseRepositoryTypeRef().superType) as JVMTypeToken<BluetoothConnectionRepository>
    StopBluetoothScanUseCase(
        (it as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(token, BluetoothConnectionRepository::class.java),
            null,
        ),
    )
}
