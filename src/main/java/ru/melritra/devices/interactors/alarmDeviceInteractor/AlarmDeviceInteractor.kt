/*
 * Gathers the alarm device's use cases, from connection and information through settings, sensors,
 * event history and firmware updates, into one object of public read-only properties. Callers use
 * it instead of asking the injector themselves. Each property is filled once, in declaration
 * order, by a call on the DevicesInjector passed to the constructor. Since injector is a plain
 * parameter and not a property, it is not kept after construction. The class declares no other
 * state and runs no use case itself.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor

import ru.melritra.common.core.usecase.BaseFlowableUseCaseWithoutParameters
import ru.melritra.common.core.usecase.BaseInteractor
import ru.melritra.common.core.usecase.BaseUseCase
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.devices.di.DevicesInjector
import ru.melritra.devices.domain.alarmDevice.bypass.BypassLearningState
import ru.melritra.devices.domain.alarmDevice.bypass.CloneBypassState
import ru.melritra.devices.domain.alarmDevice.bypass.CloneData
import ru.melritra.devices.domain.alarmDevice.fastSettings.AccelerometerSettings
import ru.melritra.devices.domain.alarmDevice.peripheral.DynamicPeripheralDevice
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.DynamicDeviceCommandRequest
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.WriteAccelerometerSettingsRequest
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.WriteAlarmDeviceSettingsRequest
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.WriteCloneDataRequest
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ConnectBluetoothDeviceUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.DisconnectBluetoothDeviceUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ExitAlarmDeviceBootModeUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ExitProgramModeUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.GetAlarmDeviceInformationUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.GetCurrentConnectionTypeUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.GetDeviceConnectionStateFlowUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.GetDeviceTelemetryStateFlowUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.GetEventsHistoryFlowUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.GetModemInformationUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.GetVehicleInformationUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.IncreaseConnectionRateUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ReadAlarmDeviceSettingsUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.RequestPreviousEventsUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ResetEventsHistoryUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SendControlCommandCodeUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SendControlCommandUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SetBluetoothModemBootModeUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SetProgramModeUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.StartRequestingDeviceStateUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.StopRequestingDeviceStateUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SyncTimeUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.UpdateAlarmDeviceFirmwareFlowUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.UpdateVoiceFirmwareFlowUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.WriteAlarmDeviceSafeSettingsUseCase

/**
 * Any exception thrown by an injector method propagates out of the constructor, so a failing
 * factory leaves no partly built interactor for callers to hold.
 */
class AlarmDeviceInteractor(injector: DevicesInjector) : BaseInteractor() {

    //Connection
    val getCurrentConnectionTypeUseCase: GetCurrentConnectionTypeUseCase =
        injector.getCurrentConnectionTypeUseCase()
    /**
     * Connect and disconnect are separate use cases, and this class does not track whether a
     * connection is open, so pairing the two calls is up to the caller.
     */
    val connectUseCase: ConnectBluetoothDeviceUseCase = injector.connectBluetoothDeviceUseCase()
    val disconnectUseCase: DisconnectBluetoothDeviceUseCase =
        injector.disconnectBluetoothDeviceUseCase()

    //Information
    val getDeviceConnectionStateFlowUseCase: GetDeviceConnectionStateFlowUseCase =
        injector.getDeviceConnectionStateFlowUseCase()
    /**
     * Connection state and telemetry are exposed as separate flow use cases, so observers
     * subscribe to each independently.
     */
    val getDeviceTelemetryStateFlowUseCase: GetDeviceTelemetryStateFlowUseCase =
        injector.getDeviceTelemetryStateFlowUseCase()
    val getAlarmDeviceInformationUseCase: GetAlarmDeviceInformationUseCase =
        injector.getAlarmDeviceInformationUseCase()
    val getVehicleInformationUseCase: GetVehicleInformationUseCase =
        injector.getVehicleInformationUseCase()
    val getModemInformationUseCase: GetModemInformationUseCase =
        injector.getModemInformationUseCase()

    //Boot Mode
    val setAlarmDeviceBootModeUseCase: BaseUseCaseWithoutParameters<Unit> =
        injector.setAlarmDeviceBootModeUseCase()
    /**
     * Entry to boot mode above is held only as BaseUseCaseWithoutParameters<Unit>, while this exit
     * is typed by its concrete class, so callers see any members that class adds.
     */
    val exitAlarmDeviceBootModeUseCase: ExitAlarmDeviceBootModeUseCase =
        injector.exitAlarmDeviceBootModeUseCase()
    val setBluetoothModemBootModeUseCase: SetBluetoothModemBootModeUseCase =
        injector.setBluetoothModemBootModeUseCase()
    /**
     * Grouped under boot mode, but its declaration ties it to nothing else here; every property is
     * independent of the others.
     */
    val syncTimeUseCase: SyncTimeUseCase = injector.syncTimeUseCase()

    //Device Settings
    val setProgramModeUseCase: SetProgramModeUseCase = injector.setProgramModeUseCase()
    val exitProgramModeUseCase: ExitProgramModeUseCase = injector.exitProgramModeUseCase()
    val readAlarmDeviceSettingsUseCase: ReadAlarmDeviceSettingsUseCase =
        injector.readAlarmDeviceSettingsUseCase()
    /**
     * Declared by base type rather than a concrete class, so the injector may supply any
     * implementation of that shape, including one returned by
     * AlarmDeviceExecutors.executeInProgrammingMode, which keeps the same type.
     */
    val writeAlarmDeviceSettingsUseCase: BaseUseCase<WriteAlarmDeviceSettingsRequest, Unit> =
        injector.writeAlarmDeviceSettingsUseCase()
    val writeAlarmDeviceSafeSettingsUseCase: WriteAlarmDeviceSafeSettingsUseCase =
        injector.writeAlarmDeviceSafeSettingsUseCase()
    /**
     * Typed through the flowable base with no parameters, so it is started without a request and
     * yields BypassLearningState values rather than a single result.
     */
    val learnBypassFlowUseCase: BaseFlowableUseCaseWithoutParameters<BypassLearningState> =
        injector.learnBypassFlowUseCase()
    val getCloneBypassStateUseCase: BaseUseCaseWithoutParameters<CloneBypassState> =
        injector.getCloneBypassStateUseCase()
    /**
     * Reading clone data takes no request and returns CloneData, while writing needs a
     * WriteCloneDataRequest; the two are held as separate objects.
     */
    val readCloneDataUseCase: BaseUseCaseWithoutParameters<CloneData> =
        injector.readCloneDataUseCase()
    val writeCloneDataUseCase: BaseUseCase<WriteCloneDataRequest, Unit> =
        injector.writeCloneDataUseCase()

    //Status
    val startRequestingDeviceStateUseCase: StartRequestingDeviceStateUseCase =
        injector.startRequestingDeviceStateUseCase()
    /**
     * Start and stop are separate objects with no shared state in this class, so a caller that
     * starts requesting is responsible for stopping.
     */
    val stopRequestingDeviceStateUseCase: StopRequestingDeviceStateUseCase =
        injector.stopRequestingDeviceStateUseCase()

    //Updating
    val updateAlarmDeviceFirmwareFlowUseCase: UpdateAlarmDeviceFirmwareFlowUseCase =
        injector.updateAlarmDeviceFirmwareFlowUseCase()
    /**
     * Alarm device and voice firmware updates are distinct flow use cases, held side by side but
     * independent here.
     */
    val updateVoiceFirmwareFlowUseCase: UpdateVoiceFirmwareFlowUseCase =
        injector.updateVoiceFirmwareFlowUseCase()

    //Service
    val sendControlCommandUseCase: SendControlCommandUseCase = injector.sendControlCommandUseCase()
    val sendControlCommandCodeUseCase: SendControlCommandCodeUseCase =
        injector.sendControlCommandCodeUseCase()
    /**
     * Takes no parameters and returns Unit, so a caller learns only of completion or failure, not
     * of any settings values.
     */
    val resetAlarmDeviceSettingsUseCase: BaseUseCaseWithoutParameters<Unit> =
        injector.resetAlarmDeviceSettingsUseCase()

    //Sensors
    val readDynamicDevicesUseCase: BaseFlowableUseCaseWithoutParameters<List<DynamicPeripheralDevice>> =
        injector.readDynamicDevicesUseCase()
    /**
     * Update, pair and delete below all take DynamicDeviceCommandRequest, so one request object
     * can be passed to any of the three.
     */
    val updateDynamicDeviceUseCase: BaseUseCase<DynamicDeviceCommandRequest, Unit> =
        injector.updateDynamicDeviceUseCase()
    /**
     * Accelerometer settings are read through a flowable use case but written through a
     * single-result one taking WriteAccelerometerSettingsRequest.
     */
    val readAccelerometerSettingsUseCase: BaseFlowableUseCaseWithoutParameters<AccelerometerSettings> =
        injector.readAccelerometerSettingsUseCase()
    val writeAccelerometerSettingsUseCase: BaseUseCase<WriteAccelerometerSettingsRequest, Unit> =
        injector.writeAccelerometerSettingsUseCase()
    val pairDynamicDeviceUseCase: BaseUseCase<DynamicDeviceCommandRequest, Unit> =
        injector.pairDynamicDeviceUseCase()
    val deleteDynamicDeviceUseCase: BaseUseCase<DynamicDeviceCommandRequest, Unit> =
        injector.deleteDynamicDeviceUseCase()

    //History Event
    val getEventsHistoryFlowUseCase: GetEventsHistoryFlowUseCase =
        injector.getEventsHistoryFlowUseCase()
    /**
     * Kept apart from the history flow above; nothing here links a call to this use case with
     * values from getEventsHistoryFlowUseCase.
     */
    val requestPreviousEventsUseCase: RequestPreviousEventsUseCase =
        injector.requestPreviousEventsUseCase()
    /**
     * Typed by its concrete class, like the other two history use cases, and resolved from the
     * injector in the same way.
     */
    val resetEventsHistoryUseCase: ResetEventsHistoryUseCase =
        injector.resetEventsHistoryUseCase()

    //Service
    val increaseConnectionRateUseCase: IncreaseConnectionRateUseCase =
        injector.increaseConnectionRateUseCase()
}
