/*
 * Registers part of a Kodein dependency graph. The object is a (DI.Builder) -> Unit, so it can
 * serve as a module's init block. Invoking it first pulls in
 * BluetoothControlModules.bluetoothUseCasesModule and then declares nine singleton bindings. The
 * repository is bound under its interface, with BluetoothDeviceInteractionRepositoryImpl as the
 * created type, while each use case is bound under its own class. Each instance is built by its
 * matching bluetoothInteractionFactory function on first request and then reused within the
 * builder's scope and context.
 */
package ru.melritra.bluetoothControl.di

import org.kodein.di.DI
import org.kodein.di.bindings.Singleton
import org.kodein.type.generic

import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.ConnectBluetoothDeviceUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.DisconnectBluetoothDeviceUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.ExitBluetoothModemBootModeUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.GetBluetoothManufacturerDataUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.GetBluetoothOperationModeUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.GetDeviceConnectionStateFlowUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.SetBleBluetoothModemBootModeUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.UpdateBluetoothFirmwareFlowUseCase
import ru.melritra.bluetoothControl.repository.BluetoothDeviceInteractionRepository
import ru.melritra.bluetoothControl.repository.impl.BluetoothDeviceInteractionRepositoryImpl

/**
 * Imports the use case module once and binds the Bluetooth interaction repository
 * and its use cases as synchronized singletons.
 */
internal object BluetoothControlModulesBluetoothInteractionModule1 : (DI.Builder) -> Unit {
    override fun invoke(builder: DI.Builder) {
        // importOnce skips the module if it has already been imported into this container, so
        // several modules can depend on it without a duplicate-import error. The false argument
        // denies the imported bindings permission to override existing ones.
        builder.importOnce(BluetoothControlModules.bluetoothUseCasesModule, false)
        // A null tag and null overrides make this the default, untagged binding. Callers resolve
        // it only through BluetoothDeviceInteractionRepository, while Impl is reported as the
        // created type. The true argument serializes first creation, so concurrent first lookups
        // share one instance.
        builder.Bind(generic<BluetoothDeviceInteractionRepository>(), null, null) with Singleton(builder.scope, builder.contextType, builder.explicitContext, generic<BluetoothDeviceInteractionRepositoryImpl>(), null, true, bluetoothInteractionFactory1
        )
        // Each use case uses its own class as both bound and created type. A second untagged
        // binding for the same type in this container would be rejected unless overriding is
        // allowed.
        builder.Bind(generic<GetBluetoothOperationModeUseCase>(), null, null) with Singleton(builder.scope, builder.contextType, builder.explicitContext, generic<GetBluetoothOperationModeUseCase>(), null, true, bluetoothInteractionFactory2
        )
        builder.Bind(generic<GetBluetoothManufacturerDataUseCase>(), null, null) with Singleton(builder.scope, builder.contextType, builder.explicitContext, generic<GetBluetoothManufacturerDataUseCase>(), null, true, bluetoothInteractionFactory3
        )
        builder.Bind(generic<UpdateBluetoothFirmwareFlowUseCase>(), null, null) with Singleton(builder.scope, builder.contextType, builder.explicitContext, generic<UpdateBluetoothFirmwareFlowUseCase>(), null, true, bluetoothInteractionFactory4
        )
        builder.Bind(generic<ExitBluetoothModemBootModeUseCase>(), null, null) with Singleton(builder.scope, builder.contextType, builder.explicitContext, generic<ExitBluetoothModemBootModeUseCase>(), null, true, bluetoothInteractionFactory5
        )
        builder.Bind(generic<SetBleBluetoothModemBootModeUseCase>(), null, null) with Singleton(builder.scope, builder.contextType, builder.explicitContext, generic<SetBleBluetoothModemBootModeUseCase>(), null, true, bluetoothInteractionFactory6
        )
        builder.Bind(generic<GetDeviceConnectionStateFlowUseCase>(), null, null) with Singleton(builder.scope, builder.contextType, builder.explicitContext, generic<GetDeviceConnectionStateFlowUseCase>(), null, true, bluetoothInteractionFactory7
        )
        builder.Bind(generic<ConnectBluetoothDeviceUseCase>(), null, null) with Singleton(builder.scope, builder.contextType, builder.explicitContext, generic<ConnectBluetoothDeviceUseCase>(), null, true, bluetoothInteractionFactory8
        )
        builder.Bind(generic<DisconnectBluetoothDeviceUseCase>(), null, null) with Singleton(builder.scope, builder.contextType, builder.explicitContext, generic<DisconnectBluetoothDeviceUseCase>(), null, true, bluetoothInteractionFactory9
        )
    }
}
