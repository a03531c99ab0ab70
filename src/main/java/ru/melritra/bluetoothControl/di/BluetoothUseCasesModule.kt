/*
 * Registers Kodein bindings for a Bluetooth connection repository, a device-session factory and
 * four scan/session use cases. The object is itself a function of `DI.Builder`, so it can be
 * passed wherever a builder block is expected. Each binding hands its creator function the
 * binding's DI context, from which it can resolve its own dependencies.
 */
package ru.melritra.bluetoothControl.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton
import ru.melritra.bluetoothControl.domain.deviceSession.BluetoothDeviceSessionFactory
import ru.melritra.bluetoothControl.interactors.bluetoothConnector.usecases.CloseBluetoothDeviceSessionUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothConnector.usecases.OpenBluetoothDeviceSessionFlowableUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothConnector.usecases.ScanBluetoothDevicesUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothConnector.usecases.StopBluetoothScanUseCase
import ru.melritra.bluetoothControl.repository.BluetoothConnectionRepository
import ru.melritra.bluetoothControl.repository.impl.BluetoothConnectionRepositoryImpl

object BluetoothUseCasesModule : (DI.Builder) -> Unit {
  override fun invoke(builder: DI.Builder) {
    // `importOnce` skips the Bluetooth module if this container already imported it, so other
    // modules can include it too without a duplicate-import error.
    builder.importOnce(BluetoothControlModules.bluetoothModule)
    // With `singleton`, each creator runs on first retrieval only, and every later lookup of that
    // interface returns the same instance.
    builder.bind<BluetoothConnectionRepository>() with builder.singleton { BluetoothConnectionRepositoryProvider(this) }
    builder.bind<BluetoothDeviceSessionFactory>() with builder.singleton { BluetoothDeviceSessionFactoryProvider(this) }
    builder.bind<ScanBluetoothDevicesUseCase>() with builder.singleton { ScanBluetoothDevicesUseCaseFactory(this) }
    builder.bind<StopBluetoothScanUseCase>() with builder.singleton { StopBluetoothScanUseCaseFactory(this) }
    builder.bind<OpenBluetoothDeviceSessionFlowableUseCase>() with builder.singleton { OpenBluetoothDeviceSessionFlowableUseCaseFactory(this) }
    builder.bind<CloseBluetoothDeviceSessionUseCase>() with builder.singleton { CloseBluetoothDeviceSessionUseCaseFactory(this) }

  }
}
