/*
 * Builds one Kodein container per DevicesInjector from two modules plus the caller's storage
 * objects, and hands out alarm-device use cases from it. Every use case binding and the
 * AlarmDeviceExecutors binding is a singleton, created on first retrieval and then reused for the
 * life of that container. Most getters return the bound use case as it is. Thirteen getters first
 * pass it through one of the executor's programming-mode wrappers and return only the base
 * interface that comes back. The caller's session storage, pin storage and optional settings cache
 * factory sit in the same container, so the creators in both modules can resolve them by type.
 */
package ru.melritra.devices.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.singleton

import ru.melritra.common.core.usecase.BaseFlowableUseCase
import ru.melritra.common.core.usecase.BaseFlowableUseCaseWithoutParameters
import ru.melritra.common.core.usecase.BaseUseCase
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.common.core.usecase.Request
import ru.melritra.devices.domain.alarmDevice.bypass.BypassLearningState
import ru.melritra.devices.domain.alarmDevice.bypass.CloneBypassState
import ru.melritra.devices.domain.alarmDevice.bypass.CloneData
import ru.melritra.devices.domain.alarmDevice.fastSettings.AccelerometerSettings
import ru.melritra.devices.domain.alarmDevice.peripheral.DynamicPeripheralDevice
import ru.melritra.devices.domain.alarmDevice.settings.PcBaseSettingsCacheFactory
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.domain.executors.AlarmDeviceExecutors
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.DynamicDeviceCommandRequest
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.WriteAccelerometerSettingsRequest
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.WriteAlarmDeviceSettingsRequest
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.WriteCloneDataRequest
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ConnectBluetoothDeviceUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.DeleteDynamicDeviceUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.DisconnectBluetoothDeviceUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ExitAlarmDeviceBootModeUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ExitProgramModeUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.GetAlarmDeviceInformationUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.GetCloneBypassStateUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.GetCurrentConnectionTypeUseCase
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
import ru.melritra.devices.repository.ServicePinStorage

/**
 * Usecase injector. Provides use cases from a DI container built with the given dependencies.
 *
 * @param sessionStorage Pandora session storage implementation.
 * @param pinStorage Service pin code storage implementation.
 * @param settingsCacheFactory Optional settings cache factory; bound only when not null.
 */
class DevicesInjector(
    sessionStorage: PandoraDeviceSessionStorage,
    pinStorage: ServicePinStorage,
    settingsCacheFactory: PcBaseSettingsCacheFactory?
) {

    /**
     * The container is private, so the public getters below are the only way out of it. Each
     * DevicesInjector owns its own container, and two injectors built from the same storages still
     * get separate singleton use cases. The binding lambdas capture the constructor arguments
     * directly, so no constructor parameter needs to be kept as a field.
     */
    private val container = DI {
        // The modules are imported before the caller's objects are bound. This order is harmless
        // because singleton creators run only when first retrieved, and by then all three storage
        // bindings exist. For example, a use case whose creator asks for ServicePinStorage is not
        // built until its getter is first called.
        importAll(deviceSessionModule, useCasesModule)

        // The singleton lambda returns the caller's object rather than building one. Every
        // retrieval of PandoraDeviceSessionStorage therefore yields the exact instance passed to
        // the constructor, and the container never creates its own.
        bind<PandoraDeviceSessionStorage>() with singleton { sessionStorage }
        bind<ServicePinStorage>() with singleton { pinStorage }
        // When the factory is null, no PcBaseSettingsCacheFactory binding is added at all, and no
        // placeholder is bound either. A creator that asks the container for that type then finds
        // nothing bound to it.
        if (settingsCacheFactory != null) {
            bind<PcBaseSettingsCacheFactory>() with singleton { settingsCacheFactory }
        }
    }

    /**
     * This resolves AlarmDeviceExecutors on every call, but the binding is a singleton, so each
     * wrapper helper below works through the same executor instance.
     */
    fun executor() = container.direct.instance<AlarmDeviceExecutors>()

    /**
     * This is a plain getter. It resolves the concrete type inferred from the declared return type
     * and returns the shared singleton unchanged. Repeated calls give the same object.
     */
    fun getCurrentConnectionTypeUseCase(): GetCurrentConnectionTypeUseCase {
        return container.direct.instance()
    }

    fun connectBluetoothDeviceUseCase(): ConnectBluetoothDeviceUseCase {
        return container.direct.instance()
    }

    fun disconnectBluetoothDeviceUseCase(): DisconnectBluetoothDeviceUseCase {
        return container.direct.instance()
    }

    fun getDeviceConnectionStateFlowUseCase(): GetDeviceConnectionStateFlowUseCase {
        return container.direct.instance()
    }

    fun getDeviceTelemetryStateFlowUseCase(): GetDeviceTelemetryStateFlowUseCase {
        return container.direct.instance()
    }

    fun getAlarmDeviceInformationUseCase(): GetAlarmDeviceInformationUseCase {
        return container.direct.instance()
    }

    fun getVehicleInformationUseCase(): GetVehicleInformationUseCase {
        return container.direct.instance()
    }

    fun getModemInformationUseCase(): GetModemInformationUseCase {
        return container.direct.instance()
    }

    /**
     * The concrete SetAlarmDeviceBootModeUseCase is resolved explicitly by its type argument,
     * because the declared return type is only the base interface. That base interface is also
     * what the executor wrapper returns, so callers never see the concrete class. The other
     * wrapped getters follow this same pattern.
     */
    fun setAlarmDeviceBootModeUseCase(): BaseUseCaseWithoutParameters<Unit> {
        return executeInProgrammingModeWithoutParameters(
            container.direct.instance<SetAlarmDeviceBootModeUseCase>()
        )
    }

    /**
     * Unlike setting boot mode, exiting boot mode is returned unwrapped, straight from the
     * container.
     */
    fun exitAlarmDeviceBootModeUseCase(): ExitAlarmDeviceBootModeUseCase {
        return container.direct.instance()
    }

    fun setBluetoothModemBootModeUseCase(): SetBluetoothModemBootModeUseCase {
        return container.direct.instance()
    }

    fun syncTimeUseCase(): SyncTimeUseCase {
        return container.direct.instance()
    }

    /**
     * Entering and leaving program mode are exposed as plain use cases. The getters that do not
     * wrap their use case leave any program-mode handling to the caller.
     */
    fun setProgramModeUseCase(): SetProgramModeUseCase {
        return container.direct.instance()
    }

    fun exitProgramModeUseCase(): ExitProgramModeUseCase {
        return container.direct.instance()
    }

    fun readAlarmDeviceSettingsUseCase(): ReadAlarmDeviceSettingsUseCase {
        return container.direct.instance()
    }

    /**
     * The settings write passes through executeInProgrammingMode, and the request type
     * WriteAlarmDeviceSettingsRequest is kept through the wrapper. Each call to this getter
     * invokes the executor again over the same singleton use case.
     */
    fun writeAlarmDeviceSettingsUseCase(): BaseUseCase<WriteAlarmDeviceSettingsRequest, Unit> {
        return executeInProgrammingMode(container.direct.instance<WriteAlarmDeviceSettingsUseCase>())
    }

    /**
     * The safe-settings write is returned bare, in contrast to the full settings write above,
     * which is wrapped.
     */
    fun writeAlarmDeviceSafeSettingsUseCase(): WriteAlarmDeviceSafeSettingsUseCase {
        return container.direct.instance()
    }

    fun resetAlarmDeviceSettingsUseCase(): BaseUseCaseWithoutParameters<Unit> {
        return executeInProgrammingModeWithoutParameters(
            container.direct.instance<ResetAlarmDeviceSettingsUseCase>()
        )
    }

    /**
     * The flowable reads go through the flow wrapper rather than the plain one, so the result
     * keeps its stream shape, here a list of DynamicPeripheralDevice.
     */
    fun readDynamicDevicesUseCase(): BaseFlowableUseCaseWithoutParameters<List<DynamicPeripheralDevice>> {
        return executeFlowInProgrammingModeWithoutParameters(
            container.direct.instance<ReadDynamicDevicesUseCase>()
        )
    }

    fun readAccelerometerSettingsUseCase() : BaseFlowableUseCaseWithoutParameters<AccelerometerSettings> {
        return executeFlowInProgrammingModeWithoutParameters(container.direct.instance<ReadAccelerometerSettingsUseCase>())
    }

    fun writeAccelerometerSettingsUseCase() : BaseUseCase<WriteAccelerometerSettingsRequest, Unit> {
        return executeInProgrammingMode(container.direct.instance<WriteAccelerometerSettingsUseCase>())
    }

    /**
     * Update, pair and delete all take DynamicDeviceCommandRequest, and each one gets the same
     * parameterised programming-mode wrapper.
     */
    fun updateDynamicDeviceUseCase(): BaseUseCase<DynamicDeviceCommandRequest, Unit> {
        return executeInProgrammingMode(container.direct.instance<UpdateDynamicDeviceUseCase>())
    }

    fun pairDynamicDeviceUseCase(): BaseUseCase<DynamicDeviceCommandRequest, Unit> {
        return executeInProgrammingMode(container.direct.instance<PairDynamicDeviceUseCase>())
    }

    fun deleteDynamicDeviceUseCase(): BaseUseCase<DynamicDeviceCommandRequest, Unit> {
        return executeInProgrammingMode(container.direct.instance<DeleteDynamicDeviceUseCase>())
    }

    /**
     * The event-history use cases, meaning requesting previous events, resetting and observing,
     * are all returned unwrapped.
     */
    fun requestPreviousEventsUseCase(): RequestPreviousEventsUseCase {
        return container.direct.instance()
    }

    fun resetEventsHistoryUseCase(): ResetEventsHistoryUseCase {
        return container.direct.instance()
    }

    fun getEventsHistoryFlowUseCase(): GetEventsHistoryFlowUseCase {
        return container.direct.instance()
    }

    /**
     * Bypass learning is a flow without parameters, so it goes through the flow wrapper. The
     * clone-related getters just below use the non-flow wrappers instead.
     */
    fun learnBypassFlowUseCase(): BaseFlowableUseCaseWithoutParameters<BypassLearningState> {
        return executeFlowInProgrammingModeWithoutParameters(container.direct.instance<LearnBypassFlowUseCase>())
    }

    fun getCloneBypassStateUseCase(): BaseUseCaseWithoutParameters<CloneBypassState> {
        return executeInProgrammingModeWithoutParameters(container.direct.instance<GetCloneBypassStateUseCase>())
    }

    fun readCloneDataUseCase(): BaseUseCaseWithoutParameters<CloneData> {
        return executeInProgrammingModeWithoutParameters(container.direct.instance<ReadCloneDataUseCase>())
    }

    fun writeCloneDataUseCase(): BaseUseCase<WriteCloneDataRequest, Unit> {
        return executeInProgrammingMode(container.direct.instance<WriteCloneDataUseCase>())
    }

    /**
     * Starting and stopping the device-state requests are two separate singletons. Because they
     * come from one container, any state they share through their dependencies is the same across
     * callers.
     */
    fun startRequestingDeviceStateUseCase(): StartRequestingDeviceStateUseCase {
        return container.direct.instance()
    }

    fun stopRequestingDeviceStateUseCase(): StopRequestingDeviceStateUseCase {
        return container.direct.instance()
    }

    /**
     * Both firmware-update flows are returned without a programming-mode wrapper.
     */
    fun updateAlarmDeviceFirmwareFlowUseCase(): UpdateAlarmDeviceFirmwareFlowUseCase {
        return container.direct.instance()
    }

    fun updateVoiceFirmwareFlowUseCase(): UpdateVoiceFirmwareFlowUseCase {
        return container.direct.instance()
    }

    fun sendControlCommandUseCase(): SendControlCommandUseCase {
        return container.direct.instance()
    }

    fun sendControlCommandCodeUseCase(): SendControlCommandCodeUseCase {
        return container.direct.instance()
    }

    /**
     * This is the last of the plain getters. Like the others, it gives back the container's shared
     * singleton instance.
     */
    fun increaseConnectionRateUseCase(): IncreaseConnectionRateUseCase {
        return container.direct.instance()
    }

    /* Private functions */
    private fun <R : Request, T> executeInProgrammingMode(baseUseCase: BaseUseCase<R, T>): BaseUseCase<R, T> =
        executor().executeInProgrammingMode(baseUseCase)

    /**
     * This is the parameterless counterpart of the helper above. Its element type T, for example
     * CloneData for readCloneDataUseCase, passes through to the returned interface.
     */
    private fun <T> executeInProgrammingModeWithoutParameters(
        baseUseCase: BaseUseCaseWithoutParameters<T>,
    ): BaseUseCaseWithoutParameters<T> =
        executor().executeInProgrammingModeWithoutParameters(baseUseCase)


    /**
     * This is the flow version for use cases that take a Request. It delegates to
     * executeFlowInProgrammingMode on the same executor singleton.
     */
    private fun <R : Request, T> executeFlowInProgrammingMode(baseUseCase: BaseFlowableUseCase<R, T>): BaseFlowableUseCase<R, T> =
        executor().executeFlowInProgrammingMode(baseUseCase)

    /**
     * The flow wrapper for use cases without parameters is used by the dynamic-device read, the
     * accelerometer settings read and bypass learning.
     */
    private fun <T> executeFlowInProgrammingModeWithoutParameters(
        baseUseCase: BaseFlowableUseCaseWithoutParameters<T>,
    ): BaseFlowableUseCaseWithoutParameters<T> =
        executor().executeFlowInProgrammingModeWithoutParameters(baseUseCase)
}

/**
 * This module holds a single binding and is imported into every DevicesInjector container
 * alongside useCasesModule.
 */
internal val deviceSessionModule = DI.Module("alarmDeviceSessionModule") {
    // The constructor argument is filled by instance(), which Kodein resolves from the container
    // using the parameter's declared type. That type must therefore be bound in the container that
    // imports this module.
    bind<GetCurrentConnectionTypeUseCase>() with singleton { GetCurrentConnectionTypeUseCase(instance()) }
}

/**
 * The name is how Kodein identifies this module when it is imported, and importing two modules
 * with the same name into one container fails. Every binding here is a singleton, built on first
 * retrieval through its creator object and then shared by all callers of the container, so any
 * state a use case keeps in its fields is shared too.
 */
internal val useCasesModule = DI.Module("alarmDeviceInteractionUseCasesModule") {
    // The repository is bound in the same module as the use cases. The creators below can resolve
    // it, and because it is a singleton they would all share one repository instance.
    bind<AlarmDeviceInteractionRepository>() with singleton(creator = AlarmDeviceInteractionRepositoryBinding)
    // Being a singleton here is what makes executor() in DevicesInjector return one shared
    // AlarmDeviceExecutors. As a result, all the wrapped use cases run through the same executor
    // object.
    bind<AlarmDeviceExecutors>() with singleton(creator = AlarmDeviceExecutorsProvider)
    // Every creator here is passed as the creator argument of singleton. Whatever its name ends
    // in, whether Factory, Binding or Provider, each gets the same lifetime of one instance per
    // container.
    bind<ConnectBluetoothDeviceUseCase>() with singleton(creator = ConnectBluetoothDeviceUseCaseFactory)
    bind<DisconnectBluetoothDeviceUseCase>() with singleton(creator = DisconnectBluetoothDeviceUseCaseBinding)
    bind<GetDeviceConnectionStateFlowUseCase>() with singleton(creator = GetDeviceConnectionStateFlowUseCaseBinding)
    bind<GetDeviceTelemetryStateFlowUseCase>() with singleton(creator = GetDeviceTelemetryStateFlowUseCaseBinding)
    bind<GetAlarmDeviceInformationUseCase>() with singleton(creator = GetAlarmDeviceInformationUseCaseBinding)
    bind<GetVehicleInformationUseCase>() with singleton(creator = GetVehicleInformationUseCaseFactory)
    bind<GetModemInformationUseCase>() with singleton(creator = GetModemInformationUseCaseFactory)
    bind<SetAlarmDeviceBootModeUseCase>() with singleton(creator = SetAlarmDeviceBootModeUseCaseBinding)
    bind<ExitAlarmDeviceBootModeUseCase>() with singleton(creator = ExitAlarmDeviceBootModeUseCaseBinding)
    bind<SetBluetoothModemBootModeUseCase>() with singleton(creator = SetBluetoothModemBootModeUseCaseBinding)
    bind<SyncTimeUseCase>() with singleton(creator = SyncTimeUseCaseBinding)
    bind<SetProgramModeUseCase>() with singleton(creator = SetProgramModeUseCaseBinding)
    bind<ExitProgramModeUseCase>() with singleton(creator = ExitProgramModeUseCaseBinding)
    bind<ReadAlarmDeviceSettingsUseCase>() with singleton(creator = ReadAlarmDeviceSettingsUseCaseBinding)
    // The concrete WriteAlarmDeviceSettingsUseCase bound here is the object that
    // writeAlarmDeviceSettingsUseCase later wraps. Rebinding it to another type would break the
    // explicit lookup made in that getter.
    bind<WriteAlarmDeviceSettingsUseCase>() with singleton(creator = WriteAlarmDeviceSettingsUseCaseBinding)
    bind<WriteAlarmDeviceSafeSettingsUseCase>() with singleton(creator = WriteAlarmDeviceSafeSettingsUseCaseProvider)
    bind<ResetAlarmDeviceSettingsUseCase>() with singleton(creator = ResetAlarmDeviceSettingsUseCaseProvider)
    bind<GetCloneBypassStateUseCase>() with singleton(creator = GetCloneBypassStateUseCaseProvider)
    bind<LearnBypassFlowUseCase>() with singleton(creator = LearnBypassFlowFactory)
    bind<ReadCloneDataUseCase>() with singleton(creator = ReadCloneDataFactory)
    bind<WriteCloneDataUseCase>() with singleton(creator = WriteCloneDataFactory)
    bind<StartRequestingDeviceStateUseCase>() with singleton(creator = StartRequestingDeviceStateFactory)
    bind<StopRequestingDeviceStateUseCase>() with singleton(creator = StopRequestingDeviceStateFactory)
    bind<UpdateVoiceFirmwareFlowUseCase>() with singleton(creator = UpdateVoiceFirmwareFlowFactory)
    bind<UpdateAlarmDeviceFirmwareFlowUseCase>() with singleton(creator = UpdateAlarmDeviceFirmwareFlowUseCaseFactory)
    bind<SendControlCommandUseCase>() with singleton(creator = SendControlCommandUseCaseFactory)
    bind<SendControlCommandCodeUseCase>() with singleton(creator = SendControlCommandCodeUseCaseFactory)
    // The dynamic-device and accelerometer bindings from this line down to the pair and delete
    // bindings back the six getters that pass through programming-mode wrappers.
    bind<ReadDynamicDevicesUseCase>() with singleton(creator = ReadDynamicDevicesUseCaseFactory)
    bind<ReadAccelerometerSettingsUseCase>() with singleton(creator = ReadAccelerometerSettingsUseCaseFactory)
    bind<WriteAccelerometerSettingsUseCase>() with singleton(creator = WriteAccelerometerSettingsUseCaseBinding)
    bind<UpdateDynamicDeviceUseCase>() with singleton(creator = UpdateDynamicDeviceUseCaseBinding)
    bind<PairDynamicDeviceUseCase>() with singleton(creator = PairDynamicDeviceUseCaseBinding)
    bind<DeleteDynamicDeviceUseCase>() with singleton(creator = DeleteDynamicDeviceUseCaseBinding)
    bind<IncreaseConnectionRateUseCase>() with singleton(creator = IncreaseConnectionRateUseCaseBinding)
    bind<RequestPreviousEventsUseCase>() with singleton(creator = RequestPreviousEventsUseCaseBinding)
    bind<ResetEventsHistoryUseCase>() with singleton(creator = ResetEventsHistoryUseCaseBinding)
    // This is the last binding in the module. A getter added to DevicesInjector needs a matching
    // bind here, or in deviceSessionModule, for its concrete type.
    bind<GetEventsHistoryFlowUseCase>() with singleton(creator = GetEventsHistoryFlowUseCaseBinding)
}
