package ru.melritra.devices.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

import ru.melritra.devices.domain.executors.AlarmDeviceExecutors
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ConnectBluetoothDeviceUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.DeleteDynamicDeviceUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.DisconnectBluetoothDeviceUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ExitAlarmDeviceBootModeUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ExitProgramModeUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.GetAlarmDeviceInformationUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.GetCloneBypassStateUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.GetDeviceConnectionStateFlowUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.GetDeviceTelemetryStateFlowUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.GetEventsHistoryFlowUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.GetModemInformationUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.GetVehicleInformationUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.IncreaseConnectionRateUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.LearnBypassFlowUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.PairDynamicDeviceUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ReadAccelerometerSettingsUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ReadAlarmDeviceSettingsUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ReadCloneDataUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ReadDynamicDevicesUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.RequestPreviousEventsUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ResetAlarmDeviceSettingsUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ResetEventsHistoryUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SendControlCommandCodeUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SendControlCommandUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SetAlarmDeviceBootModeUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SetBluetoothModemBootModeUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SetProgramModeUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.StartRequestingDeviceStateUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.StopRequestingDeviceStateUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SyncTimeUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.UpdateAlarmDeviceFirmwareFlowUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.UpdateDynamicDeviceUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.UpdateVoiceFirmwareFlowUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.WriteAccelerometerSettingsUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.WriteAlarmDeviceSafeSettingsUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.WriteAlarmDeviceSettingsUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.WriteCloneDataUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository
import ru.melritra.devices.repository.impl.AlarmDeviceInteractionRepositoryImpl

/**
 * The name is how Kodein identifies this module when it is imported, and importing two modules
 * with the same name into one container fails. Every binding here is a singleton. Each one is
 * built on first retrieval and then shared by all callers of the container, so any state a use
 * case keeps in its fields is shared too.
 */
internal val useCasesModule = DI.Module(
    name = "Alarm_Modules_Use_Cases",
    init = {

        bind<AlarmDeviceInteractionRepository>(tag = null) with singleton {
            // Because this is a singleton, every use case below receives the same repository
            // object; switching to a provider would give each use case its own repository. Its
            // four dependencies are not bound in this module. Kodein looks them up only when the
            // repository is first requested, so a missing binding fails at that first use rather
            // than when the module is built.
            AlarmDeviceInteractionRepositoryImpl(
                bluetoothMiddleware = instance(),
                usbMiddleware = instance(),
                instanceProvider = instance(),
                appLogger = instance(),
            )
        }

        // Executors are provided by an anonymous implementation of the interface
        bind<AlarmDeviceExecutors>(tag = null) with singleton {
            // This compiles only while every member of AlarmDeviceExecutors has a default body;
            // adding an abstract member to the interface breaks this binding.
            object : AlarmDeviceExecutors {}
        }

        bind<ConnectBluetoothDeviceUseCase>(tag = null) with singleton {
            // Named arguments tie each instance() to its parameter by name, so reordering the
            // constructor cannot silently swap two dependencies. Each instance() resolves by the
            // parameter's declared type. alarmDeviceInstancesManager and factory are not bound
            // here, so another module in the same container must supply them.
            ConnectBluetoothDeviceUseCase(
                repository = instance(),
                alarmDeviceInstancesManager = instance(),
                factory = instance(),
                executor = instance(),
            )
        }

        bind<DisconnectBluetoothDeviceUseCase>(tag = null) with singleton {
            DisconnectBluetoothDeviceUseCase(
                repository = instance(),
                alarmDeviceInstancesManager = instance(),
                executor = instance(),
            )
        }

        bind<GetDeviceConnectionStateFlowUseCase>(tag = null) with singleton {
            // The flow getters take no executor, unlike the other use cases that talk to the
            // device.
            GetDeviceConnectionStateFlowUseCase(
                repository = instance(),
                alarmDeviceInstancesManager = instance(),
            )
        }

        bind<GetDeviceTelemetryStateFlowUseCase>(tag = null) with singleton {
            GetDeviceTelemetryStateFlowUseCase(
                repository = instance(),
                alarmDeviceInstancesManager = instance(),
            )
        }

        bind<GetAlarmDeviceInformationUseCase>(tag = null) with singleton {
            GetAlarmDeviceInformationUseCase(
                repository = instance(),
                alarmDeviceInstancesManager = instance(),
                executor = instance(),
            )
        }

        bind<GetVehicleInformationUseCase>(tag = null) with singleton {
            // This is the only use case that takes analyticsService, and the container must also
            // have a binding for it.
            GetVehicleInformationUseCase(
                analyticsService = instance(),
                repository = instance(),
                alarmDeviceInstancesManager = instance(),
                executor = instance(),
            )
        }

        bind<GetModemInformationUseCase>(tag = null) with singleton {
            GetModemInformationUseCase(
                repository = instance(),
                alarmDeviceInstancesManager = instance(),
                executor = instance(),
            )
        }

        bind<SetAlarmDeviceBootModeUseCase>(tag = null) with singleton {
            SetAlarmDeviceBootModeUseCase(
                repository = instance(),
                alarmDeviceInstancesManager = instance(),
                executor = instance(),
            )
        }

        bind<ExitAlarmDeviceBootModeUseCase>(tag = null) with singleton {
            // Leaving boot mode goes through the instances manager alone; no repository is passed
            // in.
            ExitAlarmDeviceBootModeUseCase(
                alarmDeviceInstancesManager = instance(),
                executor = instance(),
            )
        }

        bind<SetBluetoothModemBootModeUseCase>(tag = null) with singleton {
            SetBluetoothModemBootModeUseCase(
                repository = instance(),
                alarmDeviceInstancesManager = instance(),
                executor = instance(),
            )
        }

        bind<SyncTimeUseCase>(tag = null) with singleton {
            SyncTimeUseCase(
                repository = instance(),
                alarmDeviceInstancesManager = instance(),
                executor = instance(),
            )
        }

        bind<SetProgramModeUseCase>(tag = null) with singleton {
            SetProgramModeUseCase(
                repository = instance(),
                alarmDeviceInstancesManager = instance(),
                executor = instance(),
            )
        }

        bind<ExitProgramModeUseCase>(tag = null) with singleton {
            // Like leaving boot mode, leaving program mode takes no repository.
            ExitProgramModeUseCase(
                alarmDeviceInstancesManager = instance(),
                executor = instance(),
            )
        }

        bind<ReadAlarmDeviceSettingsUseCase>(tag = null) with singleton {
            ReadAlarmDeviceSettingsUseCase(
                repository = instance(),
                alarmDeviceInstancesManager = instance(),
                executor = instance(),
            )
        }

        bind<WriteAlarmDeviceSettingsUseCase>(tag = null) with singleton {
            WriteAlarmDeviceSettingsUseCase(
                repository = instance(),
                alarmDeviceInstancesManager = instance(),
                executor = instance(),
            )
        }

        bind<WriteAlarmDeviceSafeSettingsUseCase>(tag = null) with singleton {
            WriteAlarmDeviceSafeSettingsUseCase(
                repository = instance(),
                alarmDeviceInstancesManager = instance(),
                executor = instance(),
            )
        }

        bind<ResetAlarmDeviceSettingsUseCase>(tag = null) with singleton {
            ResetAlarmDeviceSettingsUseCase(
                repository = instance(),
                alarmDeviceInstancesManager = instance(),
                executor = instance(),
            )
        }

        bind<GetCloneBypassStateUseCase>(tag = null) with singleton {
            // Takes only the instances manager, with no repository and no executor.
            GetCloneBypassStateUseCase(
                alarmDeviceInstancesManager = instance()
            )
        }

        bind<LearnBypassFlowUseCase>(tag = null) with singleton {
            // Bypass learning gets no repository and works only through the instances manager.
            LearnBypassFlowUseCase(
                alarmDeviceInstancesManager = instance(),
                executor = instance(),
            )
        }

        bind<ReadCloneDataUseCase>(tag = null) with singleton {
            ReadCloneDataUseCase(
                repository = instance(),
                alarmDeviceInstancesManager = instance(),
                executor = instance(),
            )
        }

        bind<WriteCloneDataUseCase>(tag = null) with singleton {
            WriteCloneDataUseCase(
                repository = instance(),
                alarmDeviceInstancesManager = instance(),
                executor = instance(),
            )
        }

        bind<StartRequestingDeviceStateUseCase>(tag = null) with singleton {
            StartRequestingDeviceStateUseCase(
                repository = instance(),
                alarmDeviceInstancesManager = instance(),
                executor = instance(),
            )
        }

        bind<StopRequestingDeviceStateUseCase>(tag = null) with singleton {
            StopRequestingDeviceStateUseCase(
                repository = instance(),
                alarmDeviceInstancesManager = instance(),
                executor = instance(),
            )
        }

        bind<UpdateVoiceFirmwareFlowUseCase>(tag = null) with singleton {
            UpdateVoiceFirmwareFlowUseCase(
                repository = instance(),
                alarmDeviceInstancesManager = instance(),
                executor = instance(),
            )
        }

        bind<UpdateAlarmDeviceFirmwareFlowUseCase>(tag = null) with singleton {
            UpdateAlarmDeviceFirmwareFlowUseCase(
                repository = instance(),
                alarmDeviceInstancesManager = instance(),
                executor = instance(),
            )
        }

        bind<SendControlCommandUseCase>(tag = null) with singleton {
            // The control command, dynamic device and accelerometer use cases from here on take no
            // instances manager, only the repository and an executor.
            SendControlCommandUseCase(
                repository = instance(),
                executor = instance(),
            )
        }

        bind<SendControlCommandCodeUseCase>(tag = null) with singleton {
            SendControlCommandCodeUseCase(
                repository = instance(),
                executor = instance(),
            )
        }

        bind<ReadDynamicDevicesUseCase>(tag = null) with singleton {
            ReadDynamicDevicesUseCase(
                repository = instance(),
                executor = instance(),
            )
        }

        bind<ReadAccelerometerSettingsUseCase>(tag = null) with singleton {
            ReadAccelerometerSettingsUseCase(
                repository = instance(),
                executor = instance(),
            )
        }

        bind<WriteAccelerometerSettingsUseCase>(tag = null) with singleton {
            WriteAccelerometerSettingsUseCase(
                repository = instance(),
                executor = instance(),
            )
        }

        bind<UpdateDynamicDeviceUseCase>(tag = null) with singleton {
            UpdateDynamicDeviceUseCase(
                repository = instance(),
                executor = instance(),
            )
        }

        bind<PairDynamicDeviceUseCase>(tag = null) with singleton {
            PairDynamicDeviceUseCase(
                repository = instance(),
                executor = instance(),
            )
        }

        bind<DeleteDynamicDeviceUseCase>(tag = null) with singleton {
            DeleteDynamicDeviceUseCase(
                repository = instance(),
                executor = instance(),
            )
        }

        bind<IncreaseConnectionRateUseCase>(tag = null) with singleton {
            IncreaseConnectionRateUseCase(
                repository = instance(),
                alarmDeviceInstancesManager = instance(),
                executor = instance(),
            )
        }

        bind<RequestPreviousEventsUseCase>(tag = null) with singleton {
            RequestPreviousEventsUseCase(
                repository = instance(),
                alarmDeviceInstancesManager = instance(),
                executor = instance(),
            )
        }

        bind<ResetEventsHistoryUseCase>(tag = null) with singleton {
            ResetEventsHistoryUseCase(
                repository = instance(),
                alarmDeviceInstancesManager = instance(),
                executor = instance(),
            )
        }

        bind<GetEventsHistoryFlowUseCase>(tag = null) with singleton {
            // Like the other flow getters, this one gets no executor.
            GetEventsHistoryFlowUseCase(
                repository = instance(),
                alarmDeviceInstancesManager = instance(),
            )
        }

    })
