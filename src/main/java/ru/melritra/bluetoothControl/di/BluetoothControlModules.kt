/*
 * Declares four Kodein modules that register the Bluetooth repository and its use cases in a DI
 * container. The interaction module binds the repository and two read use cases through factory
 * objects. The alarm-device module builds its use case from that repository plus an alarm
 * interactor and session storage, so any container importing it must also bind those three types.
 */
package ru.melritra.bluetoothControl.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.GetBluetoothManufacturerDataUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.GetBluetoothOperationModeUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.SetBluetoothModemBootModeUseCase
import ru.melritra.bluetoothControl.repository.BluetoothDeviceInteractionRepository
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.AlarmDeviceInteractor

object BluetoothControlModules {
    /**
     * Visible only inside this Kotlin compilation module; its bindings come from the
     * initBluetoothControlModule block.
     */
    internal val bluetoothModule = DI.Module(
        "melritraBluetoothControlModule",
        init = initBluetoothControlModule,
    )

    public val bluetoothUseCasesModule = DI.Module(
        "melritraBluetoothControlUseCasesModule",
        init = initBluetoothUseCasesModule,
    )

    public val bluetoothInteractionModule = DI.Module(
        "melritraBluetoothControlInteractionModule",
    ) {
        // Each singleton is built once per container, on first retrieval; this is the binding
        // context the factory uses to look up dependencies.
        bind<BluetoothDeviceInteractionRepository>() with singleton {
            BluetoothDeviceInteractionRepositoryFactory(this)
        }
        bind<GetBluetoothOperationModeUseCase>() with singleton {
            GetBluetoothOperationModeUseCaseFactory(this)
        }
        bind<GetBluetoothManufacturerDataUseCase>() with singleton {
            GetBluetoothManufacturerDataUseCaseFactory(this)
        }
    }

    public val bluetoothAlarmDeviceInteractionModule = DI.Module(
        "melritraBluetoothAlarmDeviceControlInteractionModule",
    ) {
        // The repository, AlarmDeviceInteractor and PandoraDeviceSessionStorage are resolved when
        // this is first built, so retrieval fails if any of them is unbound.
        bind<SetBluetoothModemBootModeUseCase>() with singleton {
            SetBluetoothModemBootModeUseCase(
                bleRepository = instance<BluetoothDeviceInteractionRepository>(),
                alarmDevice = instance<AlarmDeviceInteractor>(),
                sessionStorage = instance<PandoraDeviceSessionStorage>(),
            )
        }
    }

}
