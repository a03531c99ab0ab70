/*
 * Assembles the Kodein container for the platform-independent objects from three modules: device
 * session and PIN storage with alarm executors, Bluetooth control, and the sdk-dependent main
 * module. Every binding is a singleton, made by a creator object or factory on first request and
 * then reused. The file-level singleton helper passes the binding context to those creators.
 * Module init lambdas run only when the lazy container is first resolved, so they can read
 * bluetoothControlModuleFactory, which is set later in the constructor.
 */
package ru.mimeren.pro.flutter

import kotlinx.coroutines.CoroutineDispatcher
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.melritra.bluetoothControl.BluetoothControlModule
import ru.melritra.bluetoothControl.interactors.bluetoothConnector.BluetoothConnectorInteractor
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.BluetoothAlarmDeviceInteractor
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.BluetoothDeviceInteractor
import ru.melritra.devices.MelriTraDevicesModule
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.domain.executors.AlarmDeviceExecutors
import ru.melritra.devices.interactors.alarmDeviceInteractor.AlarmDeviceInteractor
import ru.melritra.devices.repository.ServicePinStorage
import ru.mimeren.pro.POnSDK
import ru.mimeren.pro.data.local.LocalDataSource
import ru.mimeren.pro.flutter.bluetooth.BluetoothInteractorsWrapper
import ru.mimeren.pro.flutter.domain.interactors.history.BluetoothHistoryInteractor
import org.kodein.di.bindings.NoArgBindingDI

/**
 * DI контейнер для платформо-независимых сущностей
 */

internal class CommonInjector(
    sdk: POnSDK
) {
    /**
     * Tag that separates the background CoroutineDispatcher binding from any other dispatcher
     * binding; a lookup must pass the same tag or resolution fails.
     */
    internal val backgroundDispatcherTag = "background"

    // Alarm trade
    private val melriTraDevicesModule = DI.Module(
        name = "specialistMelriTraDevicesModule",
        allowSilentOverride = false,
        init = {
            bind<MelriTraDevicesModule>() with singleton(MelriTraDevicesModuleCreator)
            bind<ServicePinStorage>() with singleton(InMemoryPinStorageCreator)
            bind<PandoraDeviceSessionStorage>() with singleton(PandoraDeviceSessionStorageCreator)
            bind<AlarmDeviceInteractor>() with singleton(AlarmDeviceInteractorCreator)
            bind<AlarmDeviceExecutors>() with singleton(AlarmDeviceExecutorsCreator)
        }
    )

    // Common
    private val bluetoothControlModule = DI.Module(
        name = "specialistBluetoothControlModule",
        allowSilentOverride = false,
        init = {
            importOnce(melriTraDevicesModule)
            bind<CoroutineDispatcher>(tag = backgroundDispatcherTag) with singleton(backgroundDispatcherFactory)
            bind<BluetoothControlModule>() with singleton(bluetoothControlModuleFactory)
            bind<BluetoothConnectorInteractor>() with singleton(bluetoothConnectorInteractorFactory)
            bind<BluetoothDeviceInteractor>() with singleton(bluetoothDeviceInteractorFactory)
            bind<BluetoothAlarmDeviceInteractor>() with singleton(bluetoothAlarmDeviceInteractorFactory)
        }
    )

    // local
    private val mainModule = DI.Module(
        name = "mainModule",
        allowSilentOverride = false,
        init = mainModuleBuilder(sdk)
    )

    /**
     * Built on first access. Overrides are not allowed, so binding one type twice across these
     * modules fails when the container is built. melriTraDevicesModule is listed first so the
     * importOnce inside bluetoothControlModule finds it already imported.
     */
    internal val container = DI.lazy(
        allowSilentOverride = false,
        init = {
            importAll(
                melriTraDevicesModule,
                bluetoothControlModule,
                mainModule
            )
        }
    )

    /**
     * Resolves T from the container, so injector<Foo>() returns the Foo singleton. The first call
     * builds the lazy container, and a type with no binding throws.
     */
    internal inline operator fun <reified T : Any> invoke() = container.direct.instance<T>()

    /**
     * The main module is built by the factory objects of this folder; the container imports it.
     */
    private val bluetoothControlModuleFactory = BluetoothControlModuleFactory(this)

    /**
     * Wraps the companion's module in an init lambda, so the property becomes a named module that
     * imports commonModule with allowSilentOverride kept false.
     */
    private fun mainModuleBuilder(sdk: POnSDK): DI.Builder.() -> Unit = { import(mainModule(sdk)) }

    companion object {
        /**
         * Kept in the companion so the module needs only the sdk and no injector instance; the sdk
         * is captured by the factories that use it.
         */
        fun mainModule(sdk: POnSDK): DI.Module = DI.Module("commonModule") {
            // Its factory takes no sdk, unlike the two bindings below.
            bind<LocalDataSource>() with singleton(appLocalDataSourceFactory)

            // The factory call runs when this module is built, while the wrapper itself is created
            // only on first request.
            bind<BluetoothInteractorsWrapper>() with singleton(bluetoothInteractorsWrapperFactory(sdk))

            bind<BluetoothHistoryInteractor>() with singleton(bluetoothHistoryInteractorFactory(sdk))
        }
    }
}

/**
 * A singleton built by one of this folder's factory objects.
 */
private inline fun <reified T : Any> DI.Builder.singleton(noinline creator: (NoArgBindingDI<Any>) -> T) = singleton { creator(this) }
