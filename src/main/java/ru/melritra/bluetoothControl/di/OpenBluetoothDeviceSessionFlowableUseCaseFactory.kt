package ru.melritra.bluetoothControl.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.melritra.bluetoothControl.domain.deviceSession.BluetoothDeviceSessionFactory
import ru.melritra.bluetoothControl.interactors.bluetoothConnector.usecases.OpenBluetoothDeviceSessionFlowableUseCase
import ru.melritra.bluetoothControl.repository.BluetoothConnectionRepository
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage

/** Фабрика для формирования DI экземпляров для [OpenBluetoothDeviceSessionFlowableUseCase]. */
@Suppress("FunctionName", "UNCHECKED_CAST")
internal val OpenBluetoothDeviceSessionFlowableUseCaseFactory:
    (NoArgBindingDI<*>) -> OpenBluetoothDeviceSessionFlowableUseCase = {
    val aware = it as DirectDIAware
    val repositoryToken =
        typeToken(OpenUseCaseRepositoryTypeRef().superType) as JVMTypeToken<BluetoothConnectionRepository>
    val factoryToken =
        typeToken(OpenUseCaseSessionFactoryTypeRef().superType) as JVMTypeToken<BluetoothDeviceSessionFactory>
    val storageToken =
        typeToken(OpenUseCaseSessionStorageTypeRef().superType) as JVMTypeToken<PandoraDeviceSessionStorage>
    OpenBluetoothDeviceSessionFlowableUseCase(
        aware.directDI.Instance(
            GenericJVMTypeTokenDelegate(repositoryToken, BluetoothConnectionRepository::class.java),
            null,
        ),
        aware.directDI.Instance(
            GenericJVMTypeTokenDelegate(factoryToken, BluetoothDeviceSessionFactory::class.java),
            null,
        ),
        aware.directDI.Instance(
            GenericJVMTypeTokenDelegate(storageToken, PandoraDeviceSessionStorage::class.java),
            null,
        ),
    )
}
