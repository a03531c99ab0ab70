/*
 * Sets up the Bluetooth layer with Kodein dependency injection. A shared module binds one
 * BluetoothManager held in an AtomicReference, the MainBluetoothDelegate it reports to, and a
 * peripheral scanner. createBluetoothModule adds the device factory, repository and repository
 * factory on a given coroutine context. Each binding is a singleton, so every consumer shares one
 * manager reference and one delegate.
 */
package ru.melritra.common.bluetooth.di

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import org.kodein.di.DI
import org.kodein.di.LazyDI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.melritra.common.bluetooth.createBluetoothManager
import ru.melritra.common.bluetooth.core.BluetoothManager
import ru.melritra.common.bluetooth.protocol.ble.PandoraBleDeviceFactory
import ru.melritra.common.bluetooth.protocol.ble.impl.MainBluetoothDelegate
import ru.melritra.common.bluetooth.repository.BluetoothDeviceRepository
import ru.melritra.common.bluetooth.repository.BluetoothRepositoryFactory
import ru.melritra.common.bluetooth.repository.impl.BluetoothDeviceRepositoryImpl
import ru.melritra.common.bluetooth.repository.impl.BluetoothRepositoryFactoryImpl
import ru.melritra.common.bluetooth.scan.BluetoothPeripheralScanner

val bluetoothModule = DI.Module(
    name = "bluetoothModule"
) {
    bind<AtomicReference<BluetoothManager>>() with singleton {
        // The delegate singleton is attached before wrapping, so the manager reports to the same
        // delegate that the scanner and device factory use.
        createBluetoothManager().apply { delegate = instance<MainBluetoothDelegate>() }.let(::AtomicReference)
    }
    bind<MainBluetoothDelegate>() with singleton { MainBluetoothDelegate() }
    bind<BluetoothPeripheralScanner>() with singleton {
        // The scanner gets the delegate's scanDelegate, which ties scan callbacks to the shared
        // delegate.
        BluetoothPeripheralScanner(
            instance<AtomicReference<BluetoothManager>>(),
            instance<MainBluetoothDelegate>().scanDelegate
        )
    }
}

/**
 * The caller's dispatcher is captured here and passed to both factories, and the lazy container
 * resolves nothing until first accessed.
 */
fun createBluetoothModule(dispatcher: CoroutineContext): LazyDI = DI.lazy {
    importAll(bluetoothModule)
    bind<PandoraBleDeviceFactory>() with singleton {
        PandoraBleDeviceFactory(
            instance<AtomicReference<BluetoothManager>>(),
            instance<MainBluetoothDelegate>(),
            dispatcher
        )
    }
    bind<BluetoothDeviceRepository>() with singleton {
        BluetoothDeviceRepositoryImpl(
            instance<BluetoothPeripheralScanner>(),
            instance<AtomicReference<BluetoothManager>>(),
            instance<PandoraBleDeviceFactory>()
        )
    }
    bind<BluetoothRepositoryFactory>() with singleton {
        BluetoothRepositoryFactoryImpl(dispatcher, instance<BluetoothDeviceRepository>())
    }
}
