package ru.melritra.bluetoothControl.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.melritra.bluetoothControl.interactors.bluetoothConnector.usecases.CloseBluetoothDeviceSessionUseCase
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage

/** Фабрика для формирования DI экземпляров для [CloseBluetoothDeviceSessionUseCase]. */
@Suppress("FunctionName", "UNCHECKED_CAST")
internal val CloseBluetoothDeviceSessionUseCaseFactory: (NoArgBindingDI<*>) -> CloseBluetoothDeviceSessionUseCase = {
    val token = typeToken(CloseUseCaseSessionStorageTypeRef().superType) as JVMTypeToken<PandoraDeviceSessionStorage>
    CloseBluetoothDeviceSessionUseCase(
        (it as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(token, PandoraDeviceSessionStorage::class.java),
            null,
        )
    )
}
