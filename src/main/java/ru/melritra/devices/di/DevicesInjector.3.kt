package ru.melritra.devices.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ExitAlarmDeviceBootModeUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.GetCurrentConnectionTypeUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SetAlarmDeviceBootModeUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SetBluetoothModemBootModeUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

/**
 * The constructor argument must be bound by another module imported into the same container; this
 * module does not bind it.
 */
val deviceSessionModule = DI.Module("alarmDeviceSessionModule") {
    bind<GetCurrentConnectionTypeUseCase>() with singleton { GetCurrentConnectionTypeUseCase(instance()) }
}

val useCasesModule = DI.Module("alarmDeviceInteractionUseCasesModule") {
    // Each singleton is built on first retrieval through its creator object, then shared within
    // the container.
    bind<AlarmDeviceInteractionRepository>() with singleton(creator = AlarmDeviceInteractionRepositoryBinding)
    bind<SetAlarmDeviceBootModeUseCase>() with singleton(creator = SetAlarmDeviceBootModeUseCaseBinding)
    bind<ExitAlarmDeviceBootModeUseCase>() with singleton(creator = ExitAlarmDeviceBootModeUseCaseBinding)
    bind<SetBluetoothModemBootModeUseCase>() with singleton(creator = SetBluetoothModemBootModeUseCaseBinding)
}
