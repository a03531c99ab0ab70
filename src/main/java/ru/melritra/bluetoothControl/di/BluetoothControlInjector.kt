/*
 * Builds a Kodein dependency container for Bluetooth control and hands out its objects through
 * typed getter methods. The container joins two imported binding modules with the dispatcher and
 * device session storage passed to the constructor. Each getter asks the container for an instance
 * of its return type, so the result depends on how the imported modules bind that type.
 */
package ru.melritra.bluetoothControl.di

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher

import org.kodein.di.DI
import org.kodein.di.LazyDI
import org.kodein.di.bind
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.singleton

import ru.melritra.bluetoothControl.interactors.bluetoothConnector.usecases.CloseBluetoothDeviceSessionUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothConnector.usecases.OpenBluetoothDeviceSessionFlowableUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothConnector.usecases.ScanBluetoothDevicesUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothConnector.usecases.StopBluetoothScanUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.ConnectBluetoothDeviceUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.DisconnectBluetoothDeviceUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.ExitBluetoothModemBootModeUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.GetBluetoothManufacturerDataUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.GetBluetoothOperationModeUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.GetDeviceConnectionStateFlowUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.SetBleBluetoothModemBootModeUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.UpdateBluetoothFirmwareFlowUseCase
import ru.melritra.bluetoothControl.repository.BluetoothDeviceInteractionRepository
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SyncTimeUseCase

/**
 * The constructor only captures its two arguments; nothing is resolved until a getter or the
 * container is first used.
 */
class BluetoothControlInjector(
    deviceSessionStorage: PandoraDeviceSessionStorage,
    dispatcher: CoroutineDispatcher,
) {

    /**
     * DI.lazy defers running this block until the container is first accessed, so building the
     * modules costs nothing for callers that never ask for a use case.
     */
    internal val container: LazyDI = DI.lazy {
        // Kodein rejects a type bound twice unless overriding is allowed, so a type bound in both
        // modules or again below fails when the container is first built.
        importAll(
            BluetoothControlModules.bluetoothUseCasesModule,
            bluetoothDeviceInteractionModule
        )

        // The dispatcher is registered under CoroutineContext, so dependents resolve it by that
        // type rather than by CoroutineDispatcher; singleton returns the same captured object on
        // every request.
        bind<CoroutineContext>() with singleton { dispatcher }
        bind<PandoraDeviceSessionStorage>() with singleton { deviceSessionStorage }
    }

    /**
     * Resolution happens per call against the lazy container; a return type with no binding throws
     * here rather than at construction.
     */
    fun scanBluetoothDevicesUseCase(): ScanBluetoothDevicesUseCase = container.direct.instance()

    fun stopBluetoothScanUseCase(): StopBluetoothScanUseCase = container.direct.instance()

    fun openBluetoothDeviceSessionFlowableUseCase(): OpenBluetoothDeviceSessionFlowableUseCase = container.direct.instance()

    fun closeBluetoothDeviceSessionUseCase(): CloseBluetoothDeviceSessionUseCase  = container.direct.instance()

    /**
     * Unlike the other getters, this one exposes the repository itself rather than a use case
     * built on it.
     */
    fun bluetoothInteractionRepository(): BluetoothDeviceInteractionRepository =  container.direct.instance()

    fun getBluetoothOperationModeUseCase(): GetBluetoothOperationModeUseCase = container.direct.instance()

    fun getBluetoothManufacturerDataUseCase(): GetBluetoothManufacturerDataUseCase = container.direct.instance()

    fun updateBluetoothFirmwareFlowUseCase(): UpdateBluetoothFirmwareFlowUseCase = container.direct.instance()

    fun exitBluetoothModemBootModeUseCase(): ExitBluetoothModemBootModeUseCase = container.direct.instance()

    fun setBluetoothModemBootModeUseCase(): SetBleBluetoothModemBootModeUseCase = container.direct.instance()

    /**
     * Time sync is resolved from the same container as the Bluetooth use cases, so its
     * dependencies must also be bound by the imported modules or above.
     */
    fun syncTimeUseCase(): SyncTimeUseCase = container.direct.instance()

    fun getDeviceConnectionStateFlowUseCase(): GetDeviceConnectionStateFlowUseCase = container.direct.instance()

    fun connectBluetoothDeviceUseCase(): ConnectBluetoothDeviceUseCase = container.direct.instance()

    fun disconnectBluetoothDeviceUseCase(): DisconnectBluetoothDeviceUseCase = container.direct.instance()
}
