package ru.mimeren.pro.flutter

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton
import ru.mimeren.pro.POnSDK
import ru.mimeren.pro.data.local.AppLocalDataSource
import ru.mimeren.pro.data.local.LocalDataSource
import ru.mimeren.pro.flutter.bluetooth.BluetoothInteractorsWrapper
import ru.mimeren.pro.flutter.domain.interactors.history.BluetoothHistoryInteractor

object CommonInjector {

    /**
     * Each call builds a fresh module. Singletons are shared only inside the container that
     * imports it, and both interactors get the same sdk.
     */
    fun mainModule(sdk: POnSDK): DI.Module = DI.Module("commonModule") {
        bind<LocalDataSource>() with singleton { AppLocalDataSource() }

        bind<BluetoothInteractorsWrapper>() with singleton {
            BluetoothInteractorsWrapper(sdk)
        }

        bind<BluetoothHistoryInteractor>() with singleton {
            BluetoothHistoryInteractor(sdk)
        }
    }
}
