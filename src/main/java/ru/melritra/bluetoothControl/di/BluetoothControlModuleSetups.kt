package ru.melritra.bluetoothControl.di

import org.kodein.di.DI

/** Binds the Bluetooth stack: [BluetoothModuleBindings]. */
internal val initBluetoothControlModule: DI.Builder.() -> Unit = BluetoothModuleBindings

/** Binds the connection repository, the session factory and the connector use cases. */
internal val initBluetoothUseCasesModule: DI.Builder.() -> Unit = BluetoothUseCasesModule

/** The interaction module with every device use case, as [BluetoothControlModulesBluetoothInteractionModule1] binds it. */
internal val bluetoothDeviceInteractionModule = DI.Module(
    "melritraBluetoothControlInteractionModule",
    init = BluetoothControlModulesBluetoothInteractionModule1,
)

// The creators of BluetoothControlModulesBluetoothInteractionModule1's bindings, in its order.
internal val bluetoothInteractionFactory1 = BluetoothDeviceInteractionRepositoryFactory
internal val bluetoothInteractionFactory2 = GetBluetoothOperationModeUseCaseFactory
internal val bluetoothInteractionFactory3 = GetBluetoothManufacturerDataUseCaseFactory
internal val bluetoothInteractionFactory4 = UpdateBluetoothFirmwareFlowUseCaseFactory
internal val bluetoothInteractionFactory5 = ExitBluetoothModemBootModeUseCaseFactory
internal val bluetoothInteractionFactory6 = SetBleBluetoothModemBootModeUseCaseFactory
internal val bluetoothInteractionFactory7 = GetDeviceConnectionStateFlowUseCaseFactory
internal val bluetoothInteractionFactory8 = ConnectBluetoothDeviceUseCaseFactory
internal val bluetoothInteractionFactory9 = DisconnectBluetoothDeviceUseCaseFactory
